/*
 * Converts a list of older-style SkuDetails into ReportData records, caches each under its sku
 * with a save time, and returns the kept records. InternalBillingRepository.querySkuDetailsList
 * runs it on the IO dispatcher with a non-empty list. Only skus equal to one of two specific
 * values are kept. Each kept record holds one group named after the sku's description, with a
 * single ProductInfo built by ProductInfo.FACTORY.
 */
package app.billing3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;

import android.content.Context;

import com.android.billingclient.api.SkuDetails;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$saveSkuDetails$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveSkuDetailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<SkuDetails> items;
    public final InternalBillingRepository repository;

    public SaveSkuDetailsCoroutine(List<? extends SkuDetails> list, InternalBillingRepository internalBillingProvider, Continuation<? super SaveSkuDetailsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.items = (List<SkuDetails>) list;
        this.repository = internalBillingProvider;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveSkuDetailsCoroutine(this.items, this.repository, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new SaveSkuDetailsCoroutine(this.items, this.repository, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        List groups = new ArrayList<>();
        for (SkuDetails skuDetails : this.items) {
            ByteDecoder decoder = StringDecoder.decoder;
            ReportData a = new ReportData();
            String sku = skuDetails.i();
            final String description = skuDetails.g();
            // The sku is compared with the first specific value; a sku matching neither specific
            // value is skipped.
            boolean isFirstType = Intrinsics.areEqual(decoder.decode(new byte[]{}, new byte[]{}), sku);
            Context storeContext = null;
            build:
            {
                // Both kept branches end with the same shape: one map entry keyed by the
                // description, holding one ProductInfo.
                if (isFirstType) {
                    final HashMap details = new HashMap<>();
                    ArrayList list = (ArrayList) details.get(description);
                    if (list == null) {
                        list = new ArrayList<>();
                        details.put(description, list);
                    }
                    list.add(ProductInfo.FACTORY.fromSkuDetails(skuDetails));
                    a.setGroups(details);
                } else {
                    if (!Intrinsics.areEqual(decoder.decode(new byte[]{}, new byte[]{}), sku)) {
                        a = null;
                        break build;
                    }
                    final HashMap singleInfo = new HashMap<>();
                    final ArrayList list = new ArrayList<>();
                    list.add(ProductInfo.FACTORY.fromSkuDetails(skuDetails));
                    singleInfo.put(description, list);
                    a.setGroups(singleInfo);
                }
                a.setName(sku);
                a.setCategory(description);
                a.setLabel(skuDetails.a());
                // Description is always cleared for this source, unlike the product-details path,
                // which copies it from the product.
                a.setDescription(null);
                a.setTimestamp(skuDetails.h());
            }
            // Only kept skus are returned and persisted; skipped ones leave any existing cache
            // entry as it was.
            if (a != null) {
                final InternalBillingRepository internalBillingProvider = this.repository;
                groups.add(a);
                final String vipStatus = a.describe();
                Context context = internalBillingProvider.appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(decoder.decode(new byte[]{},
                            new byte[]{}));
                    context = null;
                }
                // The save time under the suffixed name is what fetchPurchase compares against
                // cacheMaxAgeMillis.
                PrefsHelper2.putLong(context,
                        a.getName() + decoder.decode(new byte[]{},
                        new byte[]{}), System.currentTimeMillis());
                Context context2 = internalBillingProvider.appContext;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(decoder.decode(new byte[]{},
                            new byte[]{}));
                } else {
                    storeContext = context2;
                }
                // The serialized record replaces any earlier one stored under the same sku.
                PrefsHelper2.putString(storeContext, a.getName(), vipStatus);
            }
        }
        return groups;
    }
}
