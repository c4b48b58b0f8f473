package app.billing3;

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
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Builders;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CollectionUtils2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CollectionUtils3;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CollectionUtils4;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineDispatchers;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MapUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.NumberUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Pair2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PairUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.RangeUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StringUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendFunction2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TextValue;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InternalBillingRepository implements PurchaseDataSource {
    public Context appContext;
    public long cacheMaxAgeMillis;
    public final String keyPrefix = StringDecoder.decode(new byte[]{},
            new byte[]{});

    @Override
    public void initialize(TextValue prefix, Application appContext, long maxAgeCacheMillis) {
        ByteDecoder decoder = StringDecoder.decoder;
        Intrinsics.checkNotNullParameter(prefix, decoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(appContext, decoder.decode(new byte[]{}, new byte[]{}));
        this.appContext = appContext;
        PrefsHelper2.setPrefix(prefix.getValue());
        ProcessConfig.prefix = prefix.getValue() + decoder.decode(new byte[]{}, new byte[]{});
        this.cacheMaxAgeMillis = maxAgeCacheMillis;
    }

    @Override
    public Object querySkuDetailsList(List<? extends SkuDetails> list, Continuation2<? super List<ReportData>> continuation) {
        if (!list.isEmpty()) {
            return Builders.withContext(CoroutineDispatchers.io(), new SaveSkuDetailsCoroutine(list, this, null), continuation);
        }
        ProcessUtils.getLogger().warn(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Object queryPurchaseHistory(List<d> items, Continuation2<? super List<ReportData>> continuation) {
        if (items.isEmpty()) {
            ProcessUtils.getLogger().warn(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        return Builders.withContext(CoroutineDispatchers.io(), new SaveProductDetailsCoroutine(items, this, null), continuation);
    }

    @Override
    public Object fetchPurchase(String key, Continuation2<? super ReportData> continuation) {
        @DebugMetadata(c = "", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class FindSkuDetailsCoroutine extends SuspendLambda implements SuspendFunction2 {
            @Override
            public Object invoke(Object scope, Object continuation2) {
                return new FindSkuDetailsCoroutine((Continuation2) continuation2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons.getCoroutineSuspended();
                ResultKt.throwOnFailure(result);
                long currentTimeMillis = System.currentTimeMillis();
                Context context = InternalBillingRepository.this.appContext;
                ReportData reportData = null;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
                    context = null;
                }
                ByteDecoder decoder = StringDecoder.decoder;
                String cacheKey = key + decoder.decode(new byte[]{}, new byte[]{});
                long time = 0L;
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
                String stored = PrefsHelper2.getString(storeContext, key, "");
                if (stored == null) {
                    return null;
                }
                if (stored.length() != 0) {
                    List fields = StringUtils.split(stored,
                            new String[]{}, false, 0, 6, null);
                    reportData = new ReportData();
                    reportData.setCategory((String) CollectionUtils2.getOrNull(fields, 0));
                    String enabledText = (String) CollectionUtils2.getOrNull(fields, 1);
                    reportData.setEnabled(enabledText != null ? Boolean.parseBoolean(enabledText) : true);
                    reportData.setName((String) CollectionUtils2.getOrNull(fields, 2));
                    reportData.setTimestamp((String) CollectionUtils2.getOrNull(fields, 3));
                    reportData.setLabel((String) CollectionUtils2.getOrNull(fields, 4));
                    reportData.setDescription((String) CollectionUtils2.getOrNull(fields, 5));
                    String timeText = (String) CollectionUtils2.getOrNull(fields, 6);
                    if (timeText != null) {
                        Long parsedTime = NumberUtils.toLongOrNull(timeText);
                        if (parsedTime != null) {
                            time = parsedTime;
                        }
                    }
                    reportData.setTime(time);
                    String groupsText = (String) CollectionUtils2.getOrNull(fields, 7);
                    Iterable groupEntries;
                    Map groups;
                    if (groupsText != null && (groupEntries = StringUtils.split(groupsText,
                            new String[]{}, false, 0, 6, null)) != null) {
                        int capacity = RangeUtils.coerceAtLeast(MapUtils.mapCapacity(CollectionUtils3.collectionSizeOrDefault(groupEntries, 10)), 16);
                        groups = new LinkedHashMap<>(capacity);
                        for (String entry : (Iterable<String>) groupEntries) {
                            String[] separators = new String[1];
                            ByteDecoder entryDecoder = StringDecoder.decoder;
                            separators[0] = entryDecoder.decode(new byte[]{}, new byte[]{});
                            List parts = StringUtils.split(entry, separators, false, 0, 6, null);
                            String groupKey = (String) parts.get(0);
                            Iterable infoTexts = StringUtils.split((String) parts.get(1),
                                    new String[]{}, false, 0, 6, null);
                            ArrayList infos = new ArrayList<>();
                            for (String infoText : (Iterable<String>) infoTexts) {
                                ProductInfo productInfo;
                                if (infoText.length() == 0) {
                                    productInfo = null;
                                } else {
                                    List infoFields = StringUtils.split(infoText,
                                            new String[]{}, false, 0, 6, null);
                                    productInfo = new ProductInfo();
                                    productInfo.setFormattedPrice((String) CollectionUtils2.getOrNull(infoFields, 0));
                                    String microsText = (String) CollectionUtils2.getOrNull(infoFields, 1);
                                    Long micros;
                                    long priceAmountMicros;
                                    if (microsText != null && (micros = NumberUtils.toLongOrNull(microsText)) != null) {
                                        priceAmountMicros = micros;
                                    } else {
                                        priceAmountMicros = 0L;
                                    }
                                    productInfo.setPriceAmountMicros(priceAmountMicros);
                                    productInfo.setPriceCurrencyCode((String) CollectionUtils2.getOrNull(infoFields, 2));
                                    productInfo.setBillingPeriod((String) CollectionUtils2.getOrNull(infoFields, 3));
                                    String modeText = (String) CollectionUtils2.getOrNull(infoFields, 4);
                                    Integer mode;
                                    int recurrenceMode;
                                    if (modeText != null && (mode = NumberUtils.toIntOrNull(modeText)) != null) {
                                        recurrenceMode = mode;
                                    } else {
                                        recurrenceMode = 0;
                                    }
                                    productInfo.setRecurrenceMode(recurrenceMode);
                                    String cycleText = (String) CollectionUtils2.getOrNull(infoFields, 5);
                                    Integer cycles;
                                    int billingCycleCount;
                                    if (cycleText != null && (cycles = NumberUtils.toIntOrNull(cycleText)) != null) {
                                        billingCycleCount = cycles;
                                    } else {
                                        billingCycleCount = 0;
                                    }
                                    productInfo.setBillingCycleCount(billingCycleCount);
                                    productInfo.setPlanId((String) CollectionUtils2.getOrNull(infoFields, 6));
                                    productInfo.setProductId((String) CollectionUtils2.getOrNull(infoFields, 7));
                                    productInfo.setOfferId((String) CollectionUtils2.getOrNull(infoFields, 8));
                                    productInfo.setOfferToken((String) CollectionUtils2.getOrNull(infoFields, 9));
                                    List offerTags;
                                    try {
                                        String tagsJson = (String) CollectionUtils2.getOrNull(infoFields, 10);
                                        offerTags = tagsJson != null ? JsonUtils.INSTANCE.fromJsonList(tagsJson, String.class) : null;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        offerTags = CollectionUtils4.emptyList();
                                    }
                                    productInfo.setOfferTags(offerTags);
                                }
                                if (productInfo != null) {
                                    infos.add(productInfo);
                                }
                            }
                            Pair2 pair = PairUtils.to(groupKey, infos);
                            groups.put(pair.getFirst(), pair.getSecond());
                        }
                    } else {
                        groups = null;
                    }
                    reportData.setGroups(groups);
                }
                return reportData;
            }

            FindSkuDetailsCoroutine(Continuation2<? super FindSkuDetailsCoroutine> continuation2) {
                super(2, (Continuation2) continuation2);
            }

            @Override
            public final Continuation2<Unit> create(Object value, Continuation2<?> continuation2) {
                return (Continuation2<Unit>) (Continuation2) new FindSkuDetailsCoroutine((Continuation2) continuation2);
            }
        }
        return Builders.withContext(CoroutineDispatchers.io(), new FindSkuDetailsCoroutine(null), continuation);
    }

    @Override
    public PurchaseState getConnectionState() {
        Context context = this.appContext;
        PurchaseState purchaseState = null;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            context = null;
        }
        ByteDecoder decoder = StringDecoder.decoder;
        String string = PrefsHelper2.getString(context, decoder.decode(new byte[]{}, new byte[]{}), null);
        if (string == null) {
            return null;
        }
        if (string.length() != 0) {
            List fields = StringUtils.split(string,
                    new String[]{},
                    false, 0, 6, null);
            purchaseState = new PurchaseState();
            purchaseState.setOrderId((String) CollectionUtils2.getOrNull(fields, 0));
            purchaseState.setProductId((String) CollectionUtils2.getOrNull(fields, 1));
            purchaseState.setPackageName((String) CollectionUtils2.getOrNull(fields, 2));
            purchaseState.setPurchaseToken((String) CollectionUtils2.getOrNull(fields, 3));
            String timeText = (String) CollectionUtils2.getOrNull(fields, 4);
            Long parsedTime;
            long purchaseTime;
            if (timeText != null && (parsedTime = NumberUtils.toLongOrNull(timeText)) != null) {
                purchaseTime = parsedTime;
            } else {
                purchaseTime = 0L;
            }
            purchaseState.setPurchaseTime(purchaseTime);
            String originalJson = (String) CollectionUtils2.getOrNull(fields, 5);
            purchaseState.setOriginalJson(originalJson == null ? "" : originalJson);
            String purchaseType = (String) CollectionUtils2.getOrNull(fields, 6);
            purchaseState.setPurchaseType(purchaseType == null ? decoder.decode(new byte[]{}, new byte[]{}) : purchaseType);
        }
        return purchaseState;
    }

    @Override
    public Object replaceActivePurchase(Purchase purchase, String productId, Continuation2<? super PurchaseState> continuation) {
        return Builders.withContext(CoroutineDispatchers.io(), new SaveVipStatusCoroutine(purchase, productId, this, null), continuation);
    }

    @Override
    public Object clearActivePurchases(Continuation2<? super Unit> continuation) {
        @DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$clearVipStatus$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class ClearVipStatusCoroutine extends SuspendLambda implements SuspendFunction2 {
            @Override
            public Object invoke(Object scope, Object continuation2) {
                return new ClearVipStatusCoroutine((Continuation2) continuation2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons.getCoroutineSuspended();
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

            ClearVipStatusCoroutine(Continuation2<? super ClearVipStatusCoroutine> continuation2) {
                super(2, (Continuation2) continuation2);
            }

            @Override
            public final Continuation2<Unit> create(Object value, Continuation2<?> continuation2) {
                return (Continuation2<Unit>) (Continuation2) new ClearVipStatusCoroutine((Continuation2) continuation2);
            }
        }
        Object g = Builders.withContext(CoroutineDispatchers.io(), new ClearVipStatusCoroutine(null), continuation);
        return g == CoroutineSingletons.getCoroutineSuspended() ? g : Unit.INSTANCE;
    }

    @Override
    public Object setAcknowledged(ReportData status, boolean z, Continuation2<? super Unit> continuation) {
        status.setEnabled(z);
        Object g = Builders.withContext(CoroutineDispatchers.io(), new UpdateAugmentedSkuDetailsCoroutine(status, this, null), continuation);
        return g == CoroutineSingletons.getCoroutineSuspended() ? g : Unit.INSTANCE;
    }

    public static final String nonConsumeKey(InternalBillingRepository repository, String productId) {
        return repository.keyPrefix + productId;
    }

    @Override
    public Object fetchProduct(String str, Continuation2<? super ProductDetails> continuation) {
        @DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$findNoConsumePurchase$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class FindNoConsumePurchaseCoroutine extends SuspendLambda implements SuspendFunction2 {
            @Override
            public Object invoke(Object scope, Object continuation2) {
                return new FindNoConsumePurchaseCoroutine((Continuation2) continuation2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons.getCoroutineSuspended();
                ResultKt.throwOnFailure(result);
                Context context = InternalBillingRepository.this.appContext;
                ProductDetails productDetails = null;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
                    context = null;
                }
                String string = PrefsHelper2.getString(context, InternalBillingRepository.nonConsumeKey(InternalBillingRepository.this, str), "");
                if (string == null) {
                    return null;
                }
                if (string.length() != 0) {
                    List split = StringUtils.split(string, new String[]{}, false, 0, 6, null);
                    productDetails = new ProductDetails();
                    productDetails.productId = (String) CollectionUtils2.getOrNull(split, 0);
                    productDetails.purchaseToken = (String) CollectionUtils2.getOrNull(split, 1);
                    productDetails.orderId = (String) CollectionUtils2.getOrNull(split, 2);
                }
                return productDetails;
            }

            FindNoConsumePurchaseCoroutine(Continuation2<? super FindNoConsumePurchaseCoroutine> continuation2) {
                super(2, (Continuation2) continuation2);
            }

            @Override
            public final Continuation2<Unit> create(Object value, Continuation2<?> continuation2) {
                return (Continuation2<Unit>) (Continuation2) new FindNoConsumePurchaseCoroutine((Continuation2) continuation2);
            }
        }
        return Builders.withContext(CoroutineDispatchers.io(), new FindNoConsumePurchaseCoroutine(null), continuation);
    }

    @Override
    public Object resetHistory(List<String> list, Continuation2<? super Unit> continuation) {
        Object g = Builders.withContext(CoroutineDispatchers.io(), new ClearNonConsumePurchaseCoroutine(list, this, null), continuation);
        return g == CoroutineSingletons.getCoroutineSuspended() ? g : Unit.INSTANCE;
    }

    @Override
    public Object savePurchase(Purchase purchase, String productId, Continuation2<? super Unit> continuation) {
        Object g = Builders.withContext(CoroutineDispatchers.io(), new SaveNonConsumePurchaseCoroutine(purchase, productId, this, null), continuation);
        return g == CoroutineSingletons.getCoroutineSuspended() ? g : Unit.INSTANCE;
    }

    @Override
    public Object refreshPurchases(Continuation2<? super PurchaseState> continuation) {
        @DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$findVipStatusAsync$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class FindVipStatusCoroutine extends SuspendLambda implements SuspendFunction2 {
            @Override
            public Object invoke(Object scope, Object continuation2) {
                return new FindVipStatusCoroutine((Continuation2) continuation2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons.getCoroutineSuspended();
                ResultKt.throwOnFailure(result);
                return InternalBillingRepository.this.getConnectionState();
            }

            FindVipStatusCoroutine(Continuation2<? super FindVipStatusCoroutine> continuation2) {
                super(2, (Continuation2) continuation2);
            }

            @Override
            public final Continuation2<Unit> create(Object value, Continuation2<?> continuation2) {
                return (Continuation2<Unit>) (Continuation2) new FindVipStatusCoroutine((Continuation2) continuation2);
            }
        }
        return Builders.withContext(CoroutineDispatchers.io(), new FindVipStatusCoroutine(null), continuation);
    }
}
