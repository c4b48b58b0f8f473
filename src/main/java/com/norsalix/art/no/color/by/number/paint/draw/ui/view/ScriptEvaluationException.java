package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.vungle.ads.internal.protos.Sdk$SDKError;

/**
 * Thrown when the evaluation of Javascript fails.
 *
 */
public final class ScriptEvaluationException extends dh3 {
  /**
   * Creates a new instance of this class.
   */
  public ScriptEvaluationException(String message) {
    super(Sdk$SDKError.b.EVALUATE_JAVASCRIPT_FAILED, message, null);
  }
}
