/*
 * Converts a list of Play Billing product details into ReportData records and caches each one in
 * preferences, together with a save time, for fetchPurchase to check later.
 * InternalBillingRepository.queryPurchaseHistory runs it on the IO dispatcher with a non-empty
 * list. Product ids outside two specific values produce no record. Kept products are returned in
 * input order.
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
import app.billing4.ProcessUtils;

import android.content.Context;

import com.android.billingclient.api.d;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$saveProductDetails$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveProductDetailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<d> items;
    public final InternalBillingRepository repository;

    public SaveProductDetailsCoroutine(List<d> list, InternalBillingRepository internalBillingProvider, Continuation<? super SaveProductDetailsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.items = list;
        this.repository = internalBillingProvider;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveProductDetailsCoroutine(this.items, this.repository, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new SaveProductDetailsCoroutine(this.items, this.repository, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        List groups = new ArrayList<>();
        // A fresh ReportData is made for every product; setting it to null marks the product as
        // skipped, and the block is left early.
        for (d productDetails : this.items) {
            ByteDecoder decoder = StringDecoder.decoder;
            ReportData fVar = new ReportData();
            String productId = productDetails.e();
            String title = productDetails.d();
            List<d.d_2> offerDetailsList = productDetails.f();
            build:
            {
                // A product whose id matches the first specific value and that has offer details
                // takes the grouped offer path. Otherwise only a product matching the second
                // specific value gets a record, built from its one-time offer.
                if (!Intrinsics.areEqual(decoder.decode(new byte[]{}, new byte[]{}), productId)
                        || offerDetailsList == null) {
                    if (!Intrinsics.areEqual(decoder.decode(new byte[]{}, new byte[]{}),
                            productId)) {
                        fVar = null;
                        break build;
                    }
                    HashMap singleInfo = new HashMap<>();
                    d.a_2 oneTimeOffer = productDetails.c();
                    // A product on the one-time path without one-time offer details is logged and
                    // skipped.
                    if (oneTimeOffer == null) {
                        ProcessUtils.getLogger()
                                .log(decoder.decode(new byte[]{},
                                new byte[]{}));
                        fVar = null;
                        break build;
                    }
                    ArrayList results = new ArrayList<>();
                    ProductInfo productInfo = new ProductInfo();
                    // The single entry gets its price, micros and currency from the one-time
                    // offer. The product title serves as entry title, description and group key.
                    productInfo.setPrice(oneTimeOffer.a());
                    productInfo.setPriceMicros(oneTimeOffer.b());
                    productInfo.setPriceCurrency(oneTimeOffer.c());
                    productInfo.setTitle(title);
                    productInfo.setDescription(title);
                    results.add(productInfo);
                    singleInfo.put(title, results);
                    fVar.setGroups(singleInfo);
                } else {
                    HashMap details = new HashMap<>();
                    // Entries are grouped by base plan id, and each pricing phase of an offer adds
                    // one ProductInfo. Two offers on the same base plan with two and one phases
                    // give one group of three entries.
                    for (d.d_2 offerDetails : offerDetailsList) {
                        String basePlanId = offerDetails.d();
                        ArrayList group = (ArrayList) details.get(basePlanId);
                        if (group == null) {
                            group = new ArrayList<>();
                            details.put(basePlanId, group);
                        }
                        for (d.b pricingPhase : offerDetails.e().a()) {
                            String offerId = offerDetails.b();
                            String offerToken = offerDetails.a();
                            List<String> offerTags = offerDetails.c();
                            ProductInfo productInfo = new ProductInfo();
                            productInfo.setPrice(pricingPhase.c());
                            productInfo.setPriceMicros(pricingPhase.d());
                            productInfo.setPriceCurrency(pricingPhase.e());
                            productInfo.setFreeTrialPeriod(pricingPhase.b());
                            productInfo.setTrialDays(pricingPhase.f());
                            productInfo.setPriceCycles(pricingPhase.a());
                            // Base plan id, offer id and offer token go into the title, sku and
                            // icon url slots of the entry.
                            productInfo.setTitle(basePlanId);
                            productInfo.setDescription(title);
                            productInfo.setSku(offerId);
                            productInfo.setIconUrl(offerToken);
                            productInfo.setTags(offerTags);
                            group.add(productInfo);
                        }
                    }
                    fVar.setGroups(details);
                }
                // These shared fields are set on both kept paths after the groups are attached.
                fVar.setName(productId);
                fVar.setCategory(title);
                fVar.setLabel(productDetails.a());
                fVar.setDescription(productDetails.b());
                fVar.setTimestamp(productDetails.g());
            }
            // Skipped products are neither returned nor cached.
            if (fVar != null) {
                InternalBillingRepository repository = this.repository;
                groups.add(fVar);
                final String vipStatus = fVar.describe();
                Context context = repository.appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
                    context = null;
                }
                String name = fVar.getName();
                ByteDecoder cacheDecoder = StringDecoder.decoder;
                // The save time is written first, under the name plus a suffix, and the serialized
                // record follows under the bare name. fetchPurchase checks the save time before
                // reading the record.
                PrefsHelper2.putLong(context, name + cacheDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                Context storeContext = repository.appContext;
                if (storeContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(cacheDecoder.decode(new byte[]{},
                            new byte[]{}));
                    storeContext = null;
                }
                PrefsHelper2.putString(storeContext, fVar.getName(), vipStatus);
            }
        }
        // May be empty if no product matched a kept id, but never null.
        return groups;
    }
}
