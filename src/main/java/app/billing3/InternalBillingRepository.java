/*
 * Keeps billing data as delimited strings in preferences through PrefsHelper2 and reads it back
 * into ReportData, PurchaseState and ProductDetails objects. initialize must run first, because it
 * sets appContext, which every read and write checks, along with the prefs prefix and the cache
 * age limit. Product details are written by the save coroutines together with a save time under a
 * suffixed key, and fetchPurchase rejects entries whose save time is older than cacheMaxAgeMillis.
 * One fixed key holds the active purchase. Each non-consumable purchase lives under keyPrefix plus
 * its product id. Suspending operations hop to Dispatchers.IO with withContext.
 */
package app.billing3;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.billing.StringDecoder;
import app.vip.ProductDetails;
import app.billing4.JsonUtils;
import com.billing.pay.util.ProcessConfig;
import app.billing4.ProcessUtils;

import android.app.Application;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TextValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InternalBillingRepository implements PurchaseDataSource {
    /**
     * Assigned only in initialize. Every reader checks it for null and raises an
     * uninitialized-property exception, so any operation called before initialize fails.
     */
    public Context appContext;
    /**
     * Maximum age in milliseconds of a cached details entry. With 3,600,000, an entry saved
     * 3,600,001 ms ago makes fetchPurchase return null.
     */
    public long cacheMaxAgeMillis;
    /**
     * Prefix for non-consumable purchase keys, joined directly to a product id by nonConsumeKey.
     */
    public final String keyPrefix = StringDecoder.decode(new byte[]{},
            new byte[]{});

    @Override
    public void initialize(TextValue prefix, Application appContext, long maxAgeCacheMillis) {
        ByteDecoder decoder = StringDecoder.decoder;
        // Both arguments are checked before any field changes, so a null argument leaves the
        // repository uninitialized.
        Intrinsics.checkNotNullParameter(prefix, decoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(appContext, decoder.decode(new byte[]{}, new byte[]{}));
        this.appContext = appContext;
        // The same prefix value feeds PrefsHelper2 and, with a suffix appended,
        // ProcessConfig.prefix.
        PrefsHelper2.setPrefix(prefix.getValue());
        ProcessConfig.prefix = prefix.getValue() + decoder.decode(new byte[]{}, new byte[]{});
        this.cacheMaxAgeMillis = maxAgeCacheMillis;
    }

    @Override
    public Object querySkuDetailsList(List<? extends SkuDetails> list, Continuation<? super List<ReportData>> continuation) {
        // Non-empty input is converted and persisted by SaveSkuDetailsCoroutine on IO, which
        // returns the built ReportData list. An empty list only logs a warning and yields null
        // rather than an empty list.
        if (!list.isEmpty()) {
            return BuildersKt.withContext(Dispatchers.getIO(), new SaveSkuDetailsCoroutine(list, this, null), continuation);
        }
        ProcessUtils.getLogger().warn(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Object queryPurchaseHistory(List<d> items, Continuation<? super List<ReportData>> continuation) {
        // Same contract as querySkuDetailsList for the newer product details type: empty input
        // logs and returns null, and otherwise SaveProductDetailsCoroutine persists and returns
        // the list.
        if (items.isEmpty()) {
            ProcessUtils.getLogger().warn(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        return BuildersKt.withContext(Dispatchers.getIO(), new SaveProductDetailsCoroutine(items, this, null), continuation);
    }

    @Override
    public Object fetchPurchase(String key, Continuation<? super ReportData> continuation) {
        // Reads the cached details for key, first checking the entry's save time against
        // cacheMaxAgeMillis and then parsing the stored delimited string.
        @DebugMetadata(c = "", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class FindSkuDetailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object continuation2) {
                return new FindSkuDetailsCoroutine((Continuation) continuation2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                long currentTimeMillis = System.currentTimeMillis();
                Context context = InternalBillingRepository.this.appContext;
                ReportData reportData = null;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
                    context = null;
                }
                ByteDecoder decoder = StringDecoder.decoder;
                // The save time is stored under the product key plus a suffix, separate from the
                // details string itself.
                String cacheKey = key + decoder.decode(new byte[]{}, new byte[]{});
                long time = 0L;
                // A missing save time defaults to 0, so age becomes the current epoch time and the
                // entry is rejected unless the limit is at least that large.
                long age = currentTimeMillis - PrefsHelper2.getLong(context, cacheKey, 0L);
                InternalBillingRepository repository = InternalBillingRepository.this;
                // Cached details older than the allowed age are not used
                if (age > repository.cacheMaxAgeMillis) {
                    return null;
                }
                Context storeContext = repository.appContext;
                if (storeContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(decoder.decode(new byte[]{},
                            new byte[]{}));
                    storeContext = null;
                }
                // The "" default makes a missing key look like an empty value, which skips parsing
                // and returns null, the same as an expired entry.
                String stored = PrefsHelper2.getString(storeContext, key, "");
                if (stored == null) {
                    return null;
                }
                if (stored.length() != 0) {
                    // Field order is category, enabled flag, name, title, label, description,
                    // timestamp, then the group list. getOrNull turns missing trailing fields into
                    // null instead of throwing.
                    List fields = StringsKt.split(stored, new String[]{}, false, 0);
                    reportData = new ReportData();
                    reportData.setCategory((String) CollectionsKt.getOrNull(fields, 0));
                    String enabledText = (String) CollectionsKt.getOrNull(fields, 1);
                    // An absent enabled field counts as true; any other text goes through
                    // Boolean.parseBoolean, so for example "yes" becomes false.
                    reportData.setEnabled(enabledText != null ? Boolean.parseBoolean(enabledText) : true);
                    reportData.setName((String) CollectionsKt.getOrNull(fields, 2));
                    reportData.title = (String) CollectionsKt.getOrNull(fields, 3);
                    reportData.setLabel((String) CollectionsKt.getOrNull(fields, 4));
                    reportData.setDescription((String) CollectionsKt.getOrNull(fields, 5));
                    String timeText = (String) CollectionsKt.getOrNull(fields, 6);
                    if (timeText != null) {
                        Long parsedTime = StringsKt.toLongOrNull(timeText);
                        if (parsedTime != null) {
                            time = parsedTime;
                        }
                    }
                    reportData.setTimestamp(time);
                    String groupsText = (String) CollectionsKt.getOrNull(fields, 7);
                    Iterable groupEntries;
                    Map groups;
                    // Each group entry is read as a group key, a separator, then a list of product
                    // info strings.
                    if (groupsText != null && (groupEntries = StringsKt.split(groupsText, new String[]{}, false, 0)) != null) {
                        // The map is sized from the entry count, using 10 when it is not a
                        // collection, and never below 16.
                        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(groupEntries, 10)), 16);
                        groups = new LinkedHashMap<>(capacity);
                        for (String entry : (Iterable<String>) groupEntries) {
                            String[] separators = new String[1];
                            ByteDecoder entryDecoder = StringDecoder.decoder;
                            separators[0] = entryDecoder.decode(new byte[]{}, new byte[]{});
                            List parts = StringsKt.split(entry, separators, false, 0);
                            String groupKey = (String) parts.get(0);
                            Iterable infoTexts = StringsKt.split((String) parts.get(1), new String[]{}, false, 0);
                            ArrayList infos = new ArrayList<>();
                            for (String infoText : (Iterable<String>) infoTexts) {
                                ProductInfo productInfo;
                                // Empty info strings, such as one left by a trailing delimiter,
                                // add no ProductInfo to the group.
                                if (infoText.length() == 0) {
                                    productInfo = null;
                                } else {
                                    // Info fields are price, price micros, currency, trial period,
                                    // a value passed to setTrialDays, price cycles, title,
                                    // description, sku, icon url, and a JSON tag list. Numeric
                                    // fields fall back to 0 when absent or unparsable.
                                    List infoFields = StringsKt.split(infoText, new String[]{}, false, 0);
                                    productInfo = new ProductInfo();
                                    productInfo.setPrice((String) CollectionsKt.getOrNull(infoFields, 0));
                                    String microsText = (String) CollectionsKt.getOrNull(infoFields, 1);
                                    Long micros;
                                    long priceAmountMicros;
                                    if (microsText != null && (micros = StringsKt.toLongOrNull(microsText)) != null) {
                                        priceAmountMicros = micros;
                                    } else {
                                        priceAmountMicros = 0L;
                                    }
                                    productInfo.setPriceMicros(priceAmountMicros);
                                    productInfo.setPriceCurrency((String) CollectionsKt.getOrNull(infoFields, 2));
                                    productInfo.setFreeTrialPeriod((String) CollectionsKt.getOrNull(infoFields, 3));
                                    String modeText = (String) CollectionsKt.getOrNull(infoFields, 4);
                                    Integer mode;
                                    int recurrenceMode;
                                    if (modeText != null && (mode = StringsKt.toIntOrNull(modeText)) != null) {
                                        recurrenceMode = mode;
                                    } else {
                                        recurrenceMode = 0;
                                    }
                                    productInfo.setTrialDays(recurrenceMode);
                                    String cycleText = (String) CollectionsKt.getOrNull(infoFields, 5);
                                    Integer cycles;
                                    int billingCycleCount;
                                    if (cycleText != null && (cycles = StringsKt.toIntOrNull(cycleText)) != null) {
                                        billingCycleCount = cycles;
                                    } else {
                                        billingCycleCount = 0;
                                    }
                                    productInfo.setPriceCycles(billingCycleCount);
                                    productInfo.setTitle((String) CollectionsKt.getOrNull(infoFields, 6));
                                    productInfo.setDescription((String) CollectionsKt.getOrNull(infoFields, 7));
                                    productInfo.setSku((String) CollectionsKt.getOrNull(infoFields, 8));
                                    productInfo.setIconUrl((String) CollectionsKt.getOrNull(infoFields, 9));
                                    List offerTags;
                                    // A tag JSON that fails to parse is printed and replaced with
                                    // an empty list, while an absent field leaves tags null.
                                    try {
                                        String tagsJson = (String) CollectionsKt.getOrNull(infoFields, 10);
                                        offerTags = tagsJson != null ? JsonUtils.INSTANCE.fromJsonList(tagsJson, String.class) : null;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        offerTags = CollectionsKt.emptyList();
                                    }
                                    productInfo.setTags(offerTags);
                                }
                                if (productInfo != null) {
                                    infos.add(productInfo);
                                }
                            }
                            Pair pair = TuplesKt.to(groupKey, infos);
                            // A repeated group key replaces the earlier list; the LinkedHashMap
                            // keeps the key at its first position.
                            groups.put(pair.getFirst(), pair.getSecond());
                        }
                    } else {
                        groups = null;
                    }
                    reportData.setGroups(groups);
                }
                return reportData;
            }

            FindSkuDetailsCoroutine(Continuation<? super FindSkuDetailsCoroutine> continuation2) {
                super(2, (Continuation) continuation2);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation2) {
                return (Continuation<Unit>) (Continuation) new FindSkuDetailsCoroutine((Continuation) continuation2);
            }
        }
        // Cache reads run on the IO dispatcher, and the caller receives the parsed ReportData or
        // null.
        return BuildersKt.withContext(Dispatchers.getIO(), new FindSkuDetailsCoroutine(null), continuation);
    }

    @Override
    public PurchaseState getConnectionState() {
        // Runs on the caller's thread; refreshPurchases is the variant that moves this read onto
        // IO.
        Context context = this.appContext;
        PurchaseState purchaseState = null;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            context = null;
        }
        ByteDecoder decoder = StringDecoder.decoder;
        String string = PrefsHelper2.getString(context, decoder.decode(new byte[]{}, new byte[]{}), null);
        // A missing key and an empty stored string both give null. Otherwise the fields are order
        // id, product id, package name, token, purchase time (0 if unparsable), original JSON (""
        // if absent) and purchase type (a fixed default if absent).
        if (string == null) {
            return null;
        }
        if (string.length() != 0) {
            List fields = StringsKt.split(string, new String[]{}, false, 0);
            purchaseState = new PurchaseState();
            purchaseState.setOrderId((String) CollectionsKt.getOrNull(fields, 0));
            purchaseState.setProductId((String) CollectionsKt.getOrNull(fields, 1));
            purchaseState.setPackageName((String) CollectionsKt.getOrNull(fields, 2));
            purchaseState.setPurchaseToken((String) CollectionsKt.getOrNull(fields, 3));
            String timeText = (String) CollectionsKt.getOrNull(fields, 4);
            Long parsedTime;
            long purchaseTime;
            if (timeText != null && (parsedTime = StringsKt.toLongOrNull(timeText)) != null) {
                purchaseTime = parsedTime;
            } else {
                purchaseTime = 0L;
            }
            purchaseState.setPurchaseTime(purchaseTime);
            String originalJson = (String) CollectionsKt.getOrNull(fields, 5);
            purchaseState.setOriginalJson(originalJson == null ? "" : originalJson);
            String purchaseType = (String) CollectionsKt.getOrNull(fields, 6);
            purchaseState.setPurchaseType(purchaseType == null ? decoder.decode(new byte[]{}, new byte[]{}) : purchaseType);
        }
        return purchaseState;
    }

    @Override
    public Object replaceActivePurchase(Purchase purchase, String productId, Continuation<? super PurchaseState> continuation) {
        // SaveVipStatusCoroutine overwrites the single active-purchase key, so only the latest
        // purchase passed here is kept.
        return BuildersKt.withContext(Dispatchers.getIO(), new SaveVipStatusCoroutine(purchase, productId, this, null), continuation);
    }

    @Override
    public Object clearActivePurchases(Continuation<? super Unit> continuation) {
        // Clears the active-purchase record by writing null under its fixed key and then logs the
        // removal.
        @DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$clearVipStatus$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class ClearVipStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object continuation2) {
                return new ClearVipStatusCoroutine((Continuation) continuation2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                Context context = InternalBillingRepository.this.appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
                    context = null;
                }
                ByteDecoder decoder = StringDecoder.decoder;
                PrefsHelper2.putString(context, decoder.decode(new byte[]{}, new byte[]{}), null);
                ProcessUtils.getLogger().log(decoder.decode(new byte[]{}, new byte[]{}));
                return Unit.INSTANCE;
            }

            ClearVipStatusCoroutine(Continuation<? super ClearVipStatusCoroutine> continuation2) {
                super(2, (Continuation) continuation2);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation2) {
                return (Continuation<Unit>) (Continuation) new ClearVipStatusCoroutine((Continuation) continuation2);
            }
        }
        Object g = BuildersKt.withContext(Dispatchers.getIO(), new ClearVipStatusCoroutine(null), continuation);
        // Reports Unit once the clear finished, or the suspension marker while it is still
        // pending.
        return g == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? g : Unit.INSTANCE;
    }

    @Override
    public Object setAcknowledged(ReportData status, boolean z, Continuation<? super Unit> continuation) {
        // The caller's object is changed before saving, so it shows the new flag even if the later
        // write does not happen.
        status.setEnabled(z);
        Object g = BuildersKt.withContext(Dispatchers.getIO(), new UpdateAugmentedSkuDetailsCoroutine(status, this, null), continuation);
        return g == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? g : Unit.INSTANCE;
    }

    /**
     * Plain concatenation with no separator. The same function builds the key for writing in
     * SaveNonConsumePurchaseCoroutine and for reading in fetchProduct and the clearing coroutine.
     */
    public static final String nonConsumeKey(InternalBillingRepository repository, String productId) {
        return repository.keyPrefix + productId;
    }

    @Override
    public Object fetchProduct(String str, Continuation<? super ProductDetails> continuation) {
        @DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$findNoConsumePurchase$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class FindNoConsumePurchaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object continuation2) {
                return new FindNoConsumePurchaseCoroutine((Continuation) continuation2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                Context context = InternalBillingRepository.this.appContext;
                ProductDetails productDetails = null;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
                    context = null;
                }
                // The three fields are read as product id, purchase token and order id, the order
                // in which SaveNonConsumePurchaseCoroutine writes them. Missing or empty values
                // give null.
                String string = PrefsHelper2.getString(context, InternalBillingRepository.nonConsumeKey(InternalBillingRepository.this, str), "");
                if (string == null) {
                    return null;
                }
                if (string.length() != 0) {
                    List split = StringsKt.split(string, new String[]{}, false, 0);
                    productDetails = new ProductDetails();
                    productDetails.productId = (String) CollectionsKt.getOrNull(split, 0);
                    productDetails.purchaseToken = (String) CollectionsKt.getOrNull(split, 1);
                    productDetails.orderId = (String) CollectionsKt.getOrNull(split, 2);
                }
                return productDetails;
            }

            FindNoConsumePurchaseCoroutine(Continuation<? super FindNoConsumePurchaseCoroutine> continuation2) {
                super(2, (Continuation) continuation2);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation2) {
                return (Continuation<Unit>) (Continuation) new FindNoConsumePurchaseCoroutine((Continuation) continuation2);
            }
        }
        return BuildersKt.withContext(Dispatchers.getIO(), new FindNoConsumePurchaseCoroutine(null), continuation);
    }

    @Override
    public Object resetHistory(List<String> list, Continuation<? super Unit> continuation) {
        // Delegates the per-key cleanup to ClearNonConsumePurchaseCoroutine, which may itself
        // suspend on fetchPurchase and setAcknowledged.
        Object g = BuildersKt.withContext(Dispatchers.getIO(), new ClearNonConsumePurchaseCoroutine(list, this, null), continuation);
        return g == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? g : Unit.INSTANCE;
    }

    @Override
    public Object savePurchase(Purchase purchase, String productId, Continuation<? super Unit> continuation) {
        // Persists one non-consumable purchase under nonConsumeKey for productId.
        Object g = BuildersKt.withContext(Dispatchers.getIO(), new SaveNonConsumePurchaseCoroutine(purchase, productId, this, null), continuation);
        return g == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? g : Unit.INSTANCE;
    }

    @Override
    public Object refreshPurchases(Continuation<? super PurchaseState> continuation) {
        @DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$findVipStatusAsync$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class FindVipStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object continuation2) {
                return new FindVipStatusCoroutine((Continuation) continuation2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                // Only moves getConnectionState onto IO, so it returns the same stored active
                // purchase or null.
                return InternalBillingRepository.this.getConnectionState();
            }

            FindVipStatusCoroutine(Continuation<? super FindVipStatusCoroutine> continuation2) {
                super(2, (Continuation) continuation2);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation2) {
                return (Continuation<Unit>) (Continuation) new FindVipStatusCoroutine((Continuation) continuation2);
            }
        }
        return BuildersKt.withContext(Dispatchers.getIO(), new FindVipStatusCoroutine(null), continuation);
    }
}
