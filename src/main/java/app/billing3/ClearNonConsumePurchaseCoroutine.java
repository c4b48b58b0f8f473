/*
 * Persists cleanup for a list of product keys on the IO dispatcher. For each key present in the
 * string set from PrefsHelper2.getStringSet, it clears that key's non-consume purchase entry and
 * reloads the cached details with fetchPurchase. When details come back, it stores them again
 * through setAcknowledged with the flag set to true. InternalBillingRepository.resetHistory
 * launches it. The iterator is kept in L$0 and the step in label, so invokeSuspend resumes after
 * either suspending call without starting the list over.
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

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$clearNonConsumePurchase$2", f = "BillingRepository.kt", l = {237, 238}, m = "invokeSuspend")
public final class ClearNonConsumePurchaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the key iterator across a suspension, so a resumed call continues with the next key
    // instead of the first.
    public Object L$0;
    // Step marker: 0 starts the loop, 1 waits on fetchPurchase, 2 waits on setAcknowledged. Any
    // other value makes invokeSuspend throw.
    public int label;
    public final List<String> keys;
    public final InternalBillingRepository repository;

    public ClearNonConsumePurchaseCoroutine(List<String> directory, InternalBillingRepository purchaseEntity, Continuation<? super ClearNonConsumePurchaseCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.keys = directory;
        this.repository = purchaseEntity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ClearNonConsumePurchaseCoroutine(this.keys, this.repository, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // A new instance is built for each invocation, so label and L$0 start from zero and the
        // whole key list is walked.
        return new ClearNonConsumePurchaseCoroutine(this.keys, this.repository, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    // Resumes after fetchPurchase (label 1) or setAcknowledged (label 2)
    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        Iterator it;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw new IllegalStateException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
                }
                // At label 2 the acknowledgement for the current key is done, so control falls
                // through to the loop and takes the next key.
                it = (Iterator) this.L$0;
                ResultKt.throwOnFailure(obj);
            } else {
                it = (Iterator) this.L$0;
                ResultKt.throwOnFailure(obj);
                // At label 1, obj carries the ReportData that fetchPurchase produced. Null means
                // no usable cached entry, such as a missing, empty or too old one, and that key is
                // then skipped.
                ReportData fVar = (ReportData) obj;
                if (fVar != null) {
                    InternalBillingRepository x = this.repository;
                    // Iterator and label are saved before the call, so that if it suspends, the
                    // resumed invokeSuspend enters the label 2 branch with the same iterator.
                    this.L$0 = it;
                    this.label = 2;
                    if (x.setAcknowledged(fVar, true, this) == obj2) {
                        return obj2;
                    }
                }
            }
        } else {
            ResultKt.throwOnFailure(obj);
            it = this.keys.iterator();
        }
        while (true) {
            if (!it.hasNext()) {
                return Unit.INSTANCE;
            }
            String str = (String) it.next();
            Context context = this.repository.appContext;
            // appContext is assigned only by initialize, so before that the throw helper raises
            // and the loop stops.
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
                context = null;
            }
            // Keys not present in the stored set are left untouched and no suspending call is made
            // for them.
            if (PrefsHelper2.getStringSet(context).contains(str)) {
                Context storeContext = this.repository.appContext;
                if (storeContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
                    storeContext = null;
                }
                // Writing null under keyPrefix plus the key clears the saved non-consume purchase
                // before the details are re-acknowledged.
                PrefsHelper2.putString(storeContext, InternalBillingRepository.nonConsumeKey(this.repository, str), null);
                InternalBillingRepository returnType = this.repository;
                this.L$0 = it;
                this.label = 1;
                Object purchase = returnType.fetchPurchase(str, this);
                // If fetchPurchase suspends, the marker is returned and the coroutine machinery
                // later calls invokeSuspend again with label 1 and the fetched result.
                if (purchase == obj2) {
                    return obj2;
                }
                ReportData reportData = (ReportData) purchase;
                if (reportData != null) {
                    InternalBillingRepository obj6 = this.repository;
                    this.L$0 = it;
                    this.label = 2;
                    if (obj6.setAcknowledged(reportData, true, this) == obj2) {
                        // A suspended acknowledgement leaves the loop and returns the marker; if
                        // it completed directly, the loop goes on to the next key.
                        break;
                    }
                }
            }
        }
        return obj2;
    }
}
