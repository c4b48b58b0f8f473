/*
 * Reacts to each purchase record taken from a flow by branching on the ordinal of event.config and
 * running one sequence of repository calls. The sequence may then update the VIP holder or notify
 * its listener, and it finally sends Unit on the billing client's retryChannel.
 * processPurchaseEvent is a resumable state machine. Before each suspending call it stores the
 * locals it still needs, plus a label, in EmitContinuation and returns COROUTINE_SUSPENDED. On
 * resume the switch jumps to the labeled block that follows that call, so fresh and resumed runs
 * meet in the same code. emit is the FlowCollector entry point and only casts the value.
 */
package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.VipListener;
import app.billing4.PurchaseHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

import app.billing3.PurchaseDataSource;
import app.billing4.ProcessUtils;
import app.vip.VipStatusHolder;
import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import app.billing2.PurchaseRecord;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;

import java.util.List;

/**
 * Holds only the proxy; the repository, cache, VIP holder and billing client are read through the
 * proxy's accessors at the moment each step needs them.
 */
public final class PurchaseEventCollector<T> implements FlowCollector {
   public final BillingPayManagerProxy proxy;

   /**
    * Returns Unit when finished or COROUTINE_SUSPENDED when a call suspended, in which case the
    * run continues later through the continuation's invokeSuspend; on a first call event must be
    * non-null, on a resume it is null.
    */
   public final Object processPurchaseEvent(PurchaseRecord event, Continuation<? super Unit> continuation) {
      // Keeps the locals of this method alive between suspensions.
      @DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy$init$7$1$1", f = "BillingPayManagerProxy.kt", l = {197, 212,
            218, 220, 236, 256, 279, 290}, m = "emit")
      final class EmitContinuation extends ContinuationImpl {
         // L$0 holds the collector for labels 1 to 7; L$1 holds the event for label 2, the VIP
         // holder for labels 5 and 7 and the proxy for label 6; L$2 holds the VIP holder only for
         // label 6.
         public Object L$0;
         public Object L$1;
         public Object L$2;
         // The value or failure handed back by the call that suspended, read at the top of the
         // next run.
         public Object result;
         // 0 means a fresh start, 1 to 8 name the suspension point to resume after, and the high
         // bit marks a pending resume.
         public int label;

         public EmitContinuation(Continuation completion) {
            super(completion);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            this.result = result;
            // Setting the high bit lets the next call recognise this object as a resume instead of
            // wrapping it in a new state.
            label |= 0x80000000;
            // event is passed as null because the only resumed step that reads it, label 2,
            // restores it from L$1.
            return PurchaseEventCollector.this.processPurchaseEvent(null, this);
         }
      }
      EmitContinuation state;
      resolveState: {
         // A continuation with the high bit set is being resumed rather than started.
         if (EmitContinuation.class.isInstance(continuation)) {
            state = (EmitContinuation) (Object) continuation;
            int resumedLabel = state.label;
            if ((resumedLabel & 0x80000000) != 0) {
               // Subtracting Integer.MIN_VALUE clears the flag, so 0x80000003 becomes 3, the
               // resume point after fetchPurchase.
               state.label = resumedLabel - Integer.MIN_VALUE;
               break resolveState;
            }
         }
         // A fresh call, or a continuation of some other type, gets a new state with label 0 that
         // completes into the given continuation.
         state = new EmitContinuation(continuation);
      }
      Object result = state.result;
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      int label = state.label;
      // Stays false on the path with no polling callback, because that path jumps past the
      // assignment from the verification result.
      boolean verified = false;
      PurchaseEventCollector collector;
      refresh: {
         storeActivePurchase: {
            done: {
               VipStatusHolder holder;
               resetPurchase: {
                  BillingPayManagerProxy owner;
                  verifyChecked: {
                     verifyResult: {
                        acknowledgeRecord: {
                           fetchRecord: {
                              VipStatusHolder skuHolder;
                              // Label 0 runs the branch chosen by the event; labels 1 to 7 restore
                              // saved locals, rethrow a failure from the finished call and jump to
                              // the code after it; label 8 follows the final send.
                              switch (label) {
                                 case 0:
                                    {
                                       ResultKt.throwOnFailure(result);
                                       // Ordinal 0 replaces the active purchase, 1 re-verifies a
                                       // VIP user, 2 saves a purchase and marks its record not
                                       // acknowledged, and 3 resets subscription history; for
                                       // example ordinal 2 passes labels 2, 3, 4 and 8, and
                                       // ordinals above 3 go straight to the final send.
                                       int ordinal = event.config.ordinal();
                                       if (ordinal != 0) {
                                          if (ordinal != 1) {
                                             if (ordinal == 2) {
                                                ProcessUtils.randomRequestId();
                                                PurchaseDataSource repository = BillingPayManagerProxy.access$getRepository$p(proxy);
                                                // The repository is a late-initialised proxy field;
                                                // while it is null the Kotlin intrinsic throws
                                                // UninitializedPropertyAccessException, so the null
                                                // assignment after it is never reached, and the same
                                                // holds for each such check below.
                                                if (repository == null) {
                                                   byte[] data = {};
                                                   Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data,
                                                         new byte[] {}));
                                                   repository = null;
                                                }
                                                String signature = event.signature;
                                                Purchase purchase = event.purchase;
                                                // The event is saved because, once resumed, this
                                                // path still needs event.signature to look up the
                                                // stored record.
                                                state.L$0 = this;
                                                state.L$1 = event;
                                                // The label is set before the call so that an
                                                // asynchronous resume lands on case 2.
                                                state.label = 2;
                                                // If savePurchase completes without suspending, the
                                                // method continues to the fetch in the same run.
                                                if (repository.savePurchase(purchase, signature, state) == suspended) {
                                                   return suspended;
                                                }
                                                collector = this;
                                                break fetchRecord;
                                             }
                                             if (ordinal == 3) {
                                                // The history reset runs only when a VIP holder
                                                // exists and its verifier reports at least one
                                                // active purchase; otherwise control falls through
                                                // to the shared final send.
                                                skuHolder = BillingPayManagerProxy.access$getVipChecker$p(proxy);
                                                if (skuHolder != null) {
                                                   BillingPayManagerProxy manager = proxy;
                                                   ProcessUtils.randomRequestId();
                                                   if (!skuHolder.verifier.getActivePurchases().isEmpty()) {
                                                      PurchaseDataSource repository = BillingPayManagerProxy.access$getRepository$p(manager);
                                                      if (repository == null) {
                                                         byte[] data = {};
                                                         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data,
                                                               new byte[] {}));
                                                         repository = null;
                                                      }
                                                      PurchaseHandler cache = BillingPayManagerProxy.access$getCache$p(manager);
                                                      if (cache == null) {
                                                         byte[] data = {};
                                                         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data,
                                                               new byte[] {}));
                                                         cache = null;
                                                      }
                                                      List<String> subscriptionSkus = cache.subscriptionSkus;
                                                      state.L$0 = this;
                                                      // The holder is saved because its delegate listener
                                                      // is notified after the reset resumes.
                                                      state.L$1 = skuHolder;
                                                      state.label = 5;
                                                      if (repository.resetHistory(subscriptionSkus, state) == suspended) {
                                                         return suspended;
                                                      }
                                                      collector = this;
                                                      // This unlabeled break leaves the switch and lands
                                                      // on the listener notification after it.
                                                      break;
                                                   }
                                                }
                                             }
                                          } else {
                                             // Verification needs a present holder whose vipStatus
                                             // delegate reads true; a missing holder or a false
                                             // status skips to the final send.
                                             holder = BillingPayManagerProxy.access$getVipChecker$p(proxy);
                                             if (holder != null) {
                                                owner = proxy;
                                                ProcessUtils.randomRequestId();
                                                if ((Boolean) holder.vipStatus$delegate.getValue(holder, VipStatusHolder.properties[0])) {
                                                   // Without a polling callback the check cannot run,
                                                   // so control jumps to verifyChecked with verified
                                                   // still false, and the active purchases are then
                                                   // cleared.
                                                   if (BillingPayManagerProxy.access$getPollingCallback$p(owner) != null) {
                                                      CoroutineContext ioContext = Dispatchers.getIO();
                                                      // The check runs on the IO dispatcher; its Boolean
                                                      // result is read after the verifyResult block.
                                                      VerifyPurchaseCoroutine verification = new VerifyPurchaseCoroutine(holder, owner, null);
                                                      state.L$0 = this;
                                                      // The proxy and the holder are saved because the
                                                      // clearing path needs both after a resume.
                                                      state.L$1 = owner;
                                                      state.L$2 = holder;
                                                      state.label = 6;
                                                      result = BuildersKt.withContext(ioContext, verification, state);
                                                      if (result == suspended) {
                                                         return suspended;
                                                      }
                                                      collector = this;
                                                      break verifyResult;
                                                   }
                                                   collector = this;
                                                   break verifyChecked;
                                                }
                                             }
                                          }
                                          // Reached for ordinals 1 and 3 when their preconditions
                                          // fail and for any ordinal above 3.
                                          collector = this;
                                          break refresh;
                                       }
                                       ProcessUtils.randomRequestId();
                                       PurchaseDataSource repository = BillingPayManagerProxy.access$getRepository$p(proxy);
                                       if (repository == null) {
                                          byte[] data = {};
                                          Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data, new byte[] {}));
                                          repository = null;
                                       }
                                       Purchase purchase = event.purchase;
                                       String signature = event.signature;
                                       // Only the collector is saved, since the purchase state
                                       // comes back as the resumed result.
                                       state.L$0 = this;
                                       state.label = 1;
                                       // The returned purchase state is put on the VIP holder
                                       // after the storeActivePurchase block.
                                       result = repository.replaceActivePurchase(purchase, signature, state);
                                       if (result == suspended) {
                                          return suspended;
                                       }
                                       collector = this;
                                       break storeActivePurchase;
                                    }
                                 case 1:
                                    collector = (PurchaseEventCollector) state.L$0;
                                    ResultKt.throwOnFailure(result);
                                    break storeActivePurchase;
                                 case 2:
                                    // The event is restored because the next step reads its
                                    // signature.
                                    event = (PurchaseRecord) state.L$1;
                                    collector = (PurchaseEventCollector) state.L$0;
                                    ResultKt.throwOnFailure(result);
                                    break fetchRecord;
                                 case 3:
                                    collector = (PurchaseEventCollector) state.L$0;
                                    ResultKt.throwOnFailure(result);
                                    break acknowledgeRecord;
                                 case 4:
                                    collector = (PurchaseEventCollector) state.L$0;
                                    ResultKt.throwOnFailure(result);
                                    break refresh;
                                 case 5:
                                    skuHolder = (VipStatusHolder) state.L$1;
                                    collector = (PurchaseEventCollector) state.L$0;
                                    ResultKt.throwOnFailure(result);
                                    // Leaves the switch to notify the holder's listener.
                                    break;
                                 case 6:
                                    holder = (VipStatusHolder) state.L$2;
                                    owner = (BillingPayManagerProxy) state.L$1;
                                    collector = (PurchaseEventCollector) state.L$0;
                                    ResultKt.throwOnFailure(result);
                                    break verifyResult;
                                 case 7:
                                    holder = (VipStatusHolder) state.L$1;
                                    collector = (PurchaseEventCollector) state.L$0;
                                    ResultKt.throwOnFailure(result);
                                    break resetPurchase;
                                 case 8:
                                    ResultKt.throwOnFailure(result);
                                    return Unit.INSTANCE;
                                 default:
                                    {
                                       // Any label outside 0 to 8 throws IllegalStateException.
                                       byte[] data = {};
                                       String message = StringDecoder.decoder.decode(data,
                                             new byte[] {});
                                       throw new IllegalStateException(message);
                                    }
                              }
                              // Ordinal 3 only: after the history reset, the listener, if one is
                              // set, is asked to refresh the VIP status.
                              VipListener listener = skuHolder.delegate;
                              if (listener != null) {
                                 listener.vipStatusRefresh();
                              }
                              break done;
                           }
                           // Ordinal 2 continues here after savePurchase, looking up the stored
                           // record by the same signature.
                           PurchaseDataSource repository = BillingPayManagerProxy.access$getRepository$p(collector.proxy);
                           if (repository == null) {
                              byte[] data = {};
                              Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data, new byte[] {}));
                              repository = null;
                           }
                           String signature = event.signature;
                           state.L$0 = collector;
                           // L$1 is cleared because the event is not read again after this point.
                           state.L$1 = null;
                           state.label = 3;
                           result = repository.fetchPurchase(signature, state);
                           if (result == suspended) {
                              return suspended;
                           }
                        }
                        // A null result means no stored record was found, so the acknowledged flag
                        // is left as it is.
                        ReportData record = (ReportData) result;
                        if (record != null) {
                           PurchaseDataSource repository = BillingPayManagerProxy.access$getRepository$p(collector.proxy);
                           if (repository == null) {
                              byte[] data = {};
                              Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data, new byte[] {}));
                              repository = null;
                           }
                           state.L$0 = collector;
                           state.label = 4;
                           // On resume, case 4 goes directly to the final send.
                           if (repository.setAcknowledged(record, false, state) == suspended) {
                              return suspended;
                           }
                        }
                        break refresh;
                     }
                     // The Boolean from VerifyPurchaseCoroutine, which is false whenever the check
                     // could not complete.
                     verified = (Boolean) result;
                  }
                  // A verified purchase is kept; otherwise both the stored and the in-memory
                  // active purchases are cleared.
                  if (verified) {
                     break refresh;
                  }
                  PurchaseDataSource repository = BillingPayManagerProxy.access$getRepository$p(owner);
                  if (repository == null) {
                     byte[] data = {};
                     Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data, new byte[] {}));
                     repository = null;
                  }
                  state.L$0 = collector;
                  // The holder is saved because setPurchase(null) runs only after the clear
                  // resumes.
                  state.L$1 = holder;
                  state.L$2 = null;
                  state.label = 7;
                  if (repository.clearActivePurchases(state) == suspended) {
                     return suspended;
                  }
               }
               // Runs after the repository clear, so the holder is emptied only once the stored
               // purchases are gone.
               holder.setPurchase(null);
            }
            break refresh;
         }
         // The value from replaceActivePurchase, taken either from the direct call or from the
         // resumed result in case 1.
         PurchaseState activePurchase = (PurchaseState) result;
         VipStatusHolder holder = BillingPayManagerProxy.access$getVipChecker$p(collector.proxy);
         // With no holder the purchase state is dropped, but the final send still happens.
         if (holder != null) {
            holder.setPurchase(activePurchase);
         }
      }
      // Every path that does not throw reaches this point, so each event sends exactly one Unit on
      // retryChannel, whatever its ordinal.
      BillingPayClient helper = BillingPayManagerProxy.access$getBillingHelper$p(collector.proxy);
      if (helper == null) {
         byte[] data = {};
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data, new byte[] {}));
         helper = null;
      }
      SendChannel refreshSignal = helper.retryChannel;
      Unit unit = Unit.INSTANCE;
      // Saved locals are cleared before the last suspension so the state no longer keeps the
      // collector, event or holder reachable.
      state.L$0 = null;
      state.L$1 = null;
      state.L$2 = null;
      state.label = 8;
      // send suspends while the channel cannot accept the value; label 8 then only returns Unit.
      if (refreshSignal.send(unit, state) == suspended) {
         return suspended;
      }
      return Unit.INSTANCE;
   }

   public PurchaseEventCollector(BillingPayManagerProxy owner) {
      proxy = owner;
   }

   @Override
   public Object emit(Object value, Continuation continuation) {
      // Each emitted value is cast to PurchaseRecord, so a value of any other type throws
      // ClassCastException.
      return processPurchaseEvent((PurchaseRecord) value, continuation);
   }
}
