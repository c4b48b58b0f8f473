/*
 * Tracks which items a user has unlocked by finishing a rewarded ad, and keeps a lock data file in
 * the app's files directory in step with the bundled assets and an optional server.
 * initializeWithListener must run before the other methods. It prepares the directory, copies or
 * compares the bundled files, may download newer ones, parses the lock data, loads the saved item
 * list and then calls success or error. watchAdToUnlock passes ad events from the dialog
 * controller to the caller's callbacks. A finished watch appends the item to clickedItems and
 * rewrites its JSON file, and after that isLocked returns true for the item.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.calvofen.lock.common.LockActivityLifecycle
import com.calvofen.lock.common.LockApi
import com.calvofen.lock.common.LockData
import com.calvofen.lock.common.LockGsonUtils
import com.calvofen.lock.common.LockPre
import com.calvofen.lock.common.OnAdRewardWatchListener
import com.calvofen.lock.common.Version
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class LockManager<T, K : LockData<T>> {

    /**
     * Set by initializeWithListener or setLockConfigure; reading it before either call throws,
     * because it is lateinit.
     */
    private lateinit var lockConfigure: LockConfig<T>
    /**
     * Stays null until initialization parses the lock data file. It also stays null when neither
     * file name is configured.
     */
    private var lockData: K? = null
    /**
     * Assigned only after the early return for an empty configuration, so methods that build file
     * paths need a configuration that names files.
     */
    private lateinit var basePath: String
    private val lockDir = "lock"
    private val tempSuffix = "_temp"

    private val clickedFileName = "lockClicked"
    /**
     * Holds the items recorded after finished ads. It is null until loadClickedList runs, and
     * while it is null isLocked returns false for every item.
     */
    private var clickedItems: MutableList<T>? = null

    /**
     * Result codes of the load chain. Only a negative code that reaches the final step is passed
     * to the error callback. In practice that is STATE_MISSING, emitted when the lock data file
     * gives no object.
     */
    private val STATE_UNCHANGED = 1
    private val STATE_FRESH = 2
    private val STATE_UPDATED = 3
    private val STATE_ERROR = -1
    private val STATE_MISSING = -2

    /**
     * A synchronized list, because the lifecycle callbacks and callers of topActivity may touch it
     * at the same time. topActivity reads index 0, and an empty list gives null.
     */
    private val activityContainer = Collections.synchronizedList(LinkedList<Activity>())

    val topActivity: Activity?
        get() = if (activityContainer.isEmpty()) {
            null
        } else activityContainer[0]

    private lateinit var lockFunction: LockFunction<T, K>

    /**
     * Every hook has an empty default, so a subclass overrides only the events it needs.
     */
    abstract class UnlockCallback {
        open fun notFinishedWatch() {}
        open fun success() {}
        open fun adWatch() {}
        open fun watchShow() {}
        open fun loadShow() {}

    }

    /**
     * With a null item, succes runs at once. Otherwise the check and the file write happen inside
     * the ValueSource chain. succes runs on each emitted value, whether it is true or false.
     */
    private fun addLockedItem(item: T?, succes: () -> Unit) {
        if (item == null) {
            succes();
            return
        }
        // An item already in the list is not added again, so the JSON file keeps one entry per
        // item.
        ValueSource.create { emitter: m12<Boolean> ->
            if (!isLocked(item)) {
                if (clickedItems == null) {
                    emitter.a(false)
                } else {
                    clickedItems!!.add(item)
                    val json: String = Gson().toJson(clickedItems)
                    LockGsonUtils.stringToFile(json, File("$basePath/$clickedFileName"))
                    emitter.a(true)
                }
            } else {
                emitter.a(false)
            }
            emitter.onComplete()
        }.subscribeOn(np2.b()).observeOn(q9.a())
            .doOnNext { succes() }
            .subscribe()
    }

    /**
     * Synchronized on the manager, so this read shares the manager's lock with loadClickedList and
     * the listener setters.
     */
    @Synchronized
    fun isLocked(item: T): Boolean {
        if (clickedItems != null) {
            if (clickedItems!!.contains(item)) {
                return true
            }
        }
        return false
    }

    fun initializeWithListener(
        context: Context,
        lockConfigure: LockConfig<T>,
        error: (Int) -> Unit = { },
        success: () -> Unit = { })
    {
        // Activity tracking is registered only for an Application context. With any other context,
        // activityContainer stays empty and topActivity returns null.
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(LockActivityLifecycle(activityContainer))
        }
        this.lockConfigure = lockConfigure
        lockFunction = LockDialogController(context, lockConfigure.getPlacement(), this)
        // With neither file name configured there is nothing to load. success fires at once,
        // lockData stays null and clickedItems stays null.
        if (this.lockConfigure.lockVersionName == null && this.lockConfigure.lockfileName == null) {
            success()
            return
        }
        LockPre.getInstance().init(context)
        basePath = context.filesDir.toString() + "/" + lockDir
        ValueSource.create { emitter: m12<Boolean> ->
            val file = File(basePath)
            if (!file.exists()) {
                file.mkdirs()
            }

            // The lockfileName file holds a Version object. Its absence means this is the first
            // run.
            val file2 = File(basePath + "/" + this.lockConfigure.lockfileName)

            if (!file2.exists()) {
                // On first run, both assets are copied and the download is skipped.
                copyAssetFile(context, this.lockConfigure.lockVersionName!!)
                copyAssetFile(context, this.lockConfigure.lockfileName!!)

                emitter.a(false)
            } else {
                val url: Version? = LockGsonUtils.parseFromFile(file2, Version::class.java)

                val `is` = context.assets.open(this.lockConfigure.lockfileName!!)
                val assetJson = LockGsonUtils.instreamToString(`is`)
                val asseturl: Version? = LockGsonUtils.parseFromJson(assetJson, Version::class.java);
                // Missing versions count as 0. For example, a bundled 5 against a stored 3 emits
                // false and skips the download. A stored 5 against a bundled 5 emits true and
                // checks the server.
                if ((asseturl?.version ?: 0) > (url?.version ?: 0)) {
                    copyAssetFile(context, this.lockConfigure.lockVersionName!!)
                    copyAssetFile(context, this.lockConfigure.lockfileName!!)
                    emitter.a(false)
                } else {
                    emitter.a(true)
                }
            }
            emitter.onComplete()
        }.flatMap { it: Boolean ->
            if (it)
                downloadConfigFile(
                    context,
                    this.lockConfigure.lockServer,
                    this.lockConfigure.lockVersionName!!,
                    this.lockConfigure.lockfileName!!
                )
            else
                ValueSource.just(STATE_UNCHANGED)
        }.flatMap {
            val file = File(basePath + "/" + this.lockConfigure.lockVersionName)
            // getLocktype, when present, takes priority over getLockClass for choosing the type
            // Gson parses into.
            val container: Any? = if (this.lockConfigure.getLocktype() != null) {
                LockGsonUtils.parseFromFile(file, this.lockConfigure.getLocktype()!!) as LockData<*>?
            } else {
                LockGsonUtils.parseFromFile(file, this.lockConfigure.getLockClass()) as LockData<K>
            }
            loadClickedList()
            // An unparseable or absent file becomes STATE_MISSING, which doOnNext routes to error.
            ValueSource.just(container ?: STATE_MISSING)
        }.subscribeOn(np2.b()).observeOn(q9.a()).doOnSubscribe { ValueSource.just(STATE_ERROR) }
            .doOnNext {
                // Ints are error codes. Any other value is the parsed lock data and is stored as
                // K.
                when (it) {
                    is Int -> {
                        error(it)
                    }
                    else -> {
                        success()
                        this.lockData = it as K
                    }
                }
            }.subscribe()
    }

    fun initialize(
        context: Context,
        lockConfigure: LockConfig<T>
    ) {
        initializeWithListener(context, lockConfigure)
    }

    /**
     * Replaces only the configuration. The file paths, lockFunction and loaded data from the
     * earlier initialization are left unchanged.
     */
    fun setLockConfigure(lockConfigure: LockConfig<T>) {
        this.lockConfigure = lockConfigure
    }

    @Synchronized
    fun setAdRewardListener(
        item: T,
        success: () -> Unit,
        notFinishedWatch: () -> Unit,
        adWatch: () -> Unit,
        watchShow: () -> Unit,
        loadShow: () -> Unit
    ) {
        // lockFunction holds one listener at a time. Each call replaces the previous one, so only
        // the most recent item and its callbacks receive ad events.
        lockFunction.setListener(object : OnAdRewardWatchListener<T> {
            override fun getLockItem(): T {
                return item
            }

            override fun onAdOpen() {
                adWatch.invoke()
            }

            // Recording the item is what makes isLocked return true. success runs only after that
            // chain emits.
            override fun onAdFinishWatched() {
                addLockedItem(item, success)
            }

            override fun onAdNotFinishWatched() {
                notFinishedWatch.invoke()
            }

            override fun watchShow() {
                watchShow.invoke()
            }

            override fun loadShow() {
                loadShow.invoke()
            }
        })

    }

    /**
     * 调入AD 解锁
     */
    @Synchronized
    fun watchAdToUnlock(item: T, unLockCallBack: UnlockCallback) {
        setAdRewardListener(
            item = item,
            success = unLockCallBack::success,
            notFinishedWatch = unLockCallBack::notFinishedWatch,
            adWatch = unLockCallBack::adWatch,
            watchShow = unLockCallBack::watchShow,
            loadShow = unLockCallBack::loadShow)
    }


    @Synchronized
    fun loadClickedList() {
        // The file shares basePath with the lock files, so initialization must have set basePath
        // first.
        val file = File("$basePath/$clickedFileName")
        if (!file.exists()) {
            // A first run writes an empty JSON array so later reads find valid JSON.
            file.createNewFile()
            clickedItems = ArrayList()
            LockGsonUtils.stringToFile(Gson().toJson(clickedItems), file)
        } else {
            val json = LockGsonUtils.fileToString(file)
            // If the read yields null, clickedItems keeps its previous value, which may still be
            // null.
            if (json != null) {
                clickedItems = Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
            }
        }
    }

    private fun copyAssetFile(
        context: Context,
        filename: String
    ) {
        // An existing file is never overwritten. Copying happens only for names not yet on disk.
        val pathtofileName = "$basePath/$filename"
        val fileToFind = File(pathtofileName)
        if (fileToFind.exists()) {
            return
        }
        var `is`: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            `is` = context.assets.open(filename)
            fos = FileOutputStream(pathtofileName)
            // Copies in 1024-byte chunks until read returns -1. The finally block closes both
            // streams even after an exception.
            val buffer = ByteArray(1024)
            var byteRead: Int
            while (`is`.read(buffer).also { byteRead = it } != -1) {
                fos.write(buffer, 0, byteRead)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            `is`?.close()
            fos?.close()
        }
    }

    private fun commitTempFile(filename: String) {
        try {
            val file = File("$basePath/$filename")
            // The old file is deleted first so the rename of the _temp file can take its name.
            file.delete()
            File("$basePath/$filename$tempSuffix").renameTo(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun downloadConfigFile(context: Context, lockBusApi: String?, gameConfig: String, version: String): ValueSource<Int> {
        // Without a server string, no network call is made and the stored files stay as they are.
        if (TextUtils.isEmpty(lockBusApi)) {
            return ValueSource.just(STATE_UNCHANGED)
        }
        val client: OkHttpClient.Builder = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addNetworkInterceptor(CacheControlInterceptor())
        // 10 * 1024 * 1024 is 10,485,760 bytes of HTTP cache under cacheDir/http_lock_cache.
        client.cache(Cache(File(context.cacheDir, "http_lock_cache"), (10 * 1024 * 1024).toLong()))

        // The server string and the OkHttp client built above go into the dl2 builder. The LockApi
        // from the built object serves both downloads.
        val retrofitBuilder = dl2.b()
        retrofitBuilder.b(lockBusApi)
        retrofitBuilder.f(client.build())
        retrofitBuilder.a(hm2.d())
        val retrofit: dl2 = retrofitBuilder.d()
        val userService: LockApi = retrofit.d(LockApi::class.java)
        // The first request fetches the remote version file at lock/ followed by the lockfileName
        // value.
        return userService.downLoadFile(lockDir + "/" + version)
            .flatMap { responseBody ->
                val file: File = File("$basePath/$version")

                val url: Version? = LockGsonUtils.parseFromFile(file, Version::class.java);
                val tempJson = LockGsonUtils.instreamToString(responseBody.byteStream())
                val tempurl: Version? = LockGsonUtils.parseFromJson(tempJson, Version::class.java);
                // Only a strictly higher remote version is acted on. It is written to the _temp
                // file and then the lock data file is requested. Equal versions are treated as not
                // newer.
                if ((tempurl?.version ?: 0) > (url?.version ?: 0)) {
                    LockGsonUtils.stringToFile(tempJson, File("$basePath/$version$tempSuffix"))
                    retrofit.d(LockApi::class.java).downLoadFile(lockDir + "/" + gameConfig)
                } else {
                    // Remote version is not newer: mark the response so the config is not replaced
                    ValueSource.just(CachedResponseBody(responseBody))
                }
            }.flatMap { responseBody: ResponseBody ->
                if (responseBody is CachedResponseBody) {
                    ValueSource.just(STATE_UPDATED)
                } else {
                    // The version file is replaced only after the data download has returned a
                    // body. If that request fails, the stored version stays old and the next start
                    // compares again.
                    commitTempFile(version)
                    val json = LockGsonUtils.instreamToString(responseBody.byteStream())
                    LockGsonUtils.stringToFile(json, File("$basePath/$gameConfig"))
                    ValueSource.just(STATE_FRESH)
                }

            // With no server reachable the fetch fails, and the files already on disk are used.
            }.onErrorReturn { STATE_ERROR }
    }

    /**
     * Returns null until initialization has parsed a lock data file.
     */
    fun getLockData(): K? {
        return lockData;
    }

    fun getLockConfigure(): LockConfig<T> {
        return lockConfigure;
    }


}
