/*
 * Connects the fragment's annotated view fields and click handlers to views in an inflated layout,
 * and undoes that on unbind. The constructor looks up each required id in source, casts it and
 * stores it on the target. Each of the five clickable views also gets a listener built with this
 * binding and the target, and the view is kept in a private field. unbind clears the target
 * reference first, then nulls every view field on the fragment and detaches the stored listeners,
 * so it can succeed only once per binding.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.OneKeyDeleteEditView;
import com.brivevex.tutu.ui.customeview.ProgressWheel;

public class FragmentPersonScanIdCardAuthNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private FragmentPersonScanIdCardAuthNew target;

  /**
   * Kept only so unbind can detach the listener set on it; the four scan-view fields below serve
   * the same purpose.
   */
  private View nextButtonView;

  private View scanFrontBtnView;

  private View scanFrontCameraView;

  private View scanReverseBtnView;

  private View scanReverseCameraView;

  @UiThread
  public FragmentPersonScanIdCardAuthNew_ViewBinding(final FragmentPersonScanIdCardAuthNew target,
      View source) {
    // Each lookup fails when the id is missing from source, and the quoted text names the field or
    // method that needed it in that error.
    this.target = target;

    target.idCardFrontImageView = Utils.findRequiredViewAsType(source, R.id.idCardFrontImageView, "field 'idCardFrontImageView'", ImageView.class);
    target.idCardNameContainer = Utils.findRequiredViewAsType(source, R.id.idCardNameContainer, "field 'idCardNameContainer'", LinearLayout.class);
    target.idCardNameEditText = Utils.findRequiredViewAsType(source, R.id.idCardNameEditText, "field 'idCardNameEditText'", OneKeyDeleteEditView.class);
    target.idCardNumberContainer = Utils.findRequiredViewAsType(source, R.id.idCardNumberContainer, "field 'idCardNumberContainer'", LinearLayout.class);
    target.idCardNumberEditText = Utils.findRequiredViewAsType(source, R.id.idCardNumberEditText, "field 'idCardNumberEditText'", OneKeyDeleteEditView.class);
    target.idCardReverseImageView = Utils.findRequiredViewAsType(source, R.id.idCardReverseImageView, "field 'idCardReverseImageView'", ImageView.class);
    target.idCardOfficeContainer = Utils.findRequiredViewAsType(source, R.id.idCardOfficeContainer, "field 'idCardOfficeContainer'", LinearLayout.class);
    target.idCardOfficeEditText = Utils.findRequiredViewAsType(source, R.id.idCardOfficeEditText, "field 'idCardOfficeEditText'", OneKeyDeleteEditView.class);
    target.idCardValiddateContainer = Utils.findRequiredViewAsType(source, R.id.idCardValiddateContainer, "field 'idCardValiddateContainer'", LinearLayout.class);
    target.idCardValiddateEditText = Utils.findRequiredViewAsType(source, R.id.idCardValiddateEditText, "field 'idCardValiddateEditText'", OneKeyDeleteEditView.class);
    View view;
    // nextButton is found once and used both as a field and as a click source, so it is cast
    // separately instead of being found as a type.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClickByButterknife'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // Each clickable view gets its own listener class, built with this binding and the target.
    view.setOnClickListener(new ScanIdCardButterClick1(this, target));
    target.idFrontProgressWheel = Utils.findRequiredViewAsType(source, R.id.idFrontProgressWheel, "field 'idFrontProgressWheel'", ProgressWheel.class);
    target.idBackProgressWheel = Utils.findRequiredViewAsType(source, R.id.idBackProgressWheel, "field 'idBackProgressWheel'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.scanIdCardFrontBtn, "method 'onClickByButterknife'");
    scanFrontBtnView = view;
    view.setOnClickListener(new ScanIdCardButterClick2(this, target));
    view = Utils.findRequiredView(source, R.id.scanIdCardFrontCamera, "method 'onClickByButterknife'");
    scanFrontCameraView = view;
    view.setOnClickListener(new ScanIdCardButterClick3(this, target));
    view = Utils.findRequiredView(source, R.id.scanIdCardReverseBtn, "method 'onClickByButterknife'");
    scanReverseBtnView = view;
    view.setOnClickListener(new ScanIdCardButterClick4(this, target));
    view = Utils.findRequiredView(source, R.id.scanIdCardReverseCamera, "method 'onClickByButterknife'");
    scanReverseCameraView = view;
    view.setOnClickListener(new ScanIdCardButterClick5(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonScanIdCardAuthNew target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are, so the binding counts as unbound from this point
    // on.
    this.target = null;

    target.idCardFrontImageView = null;
    target.idCardNameContainer = null;
    target.idCardNameEditText = null;
    target.idCardNumberContainer = null;
    target.idCardNumberEditText = null;
    target.idCardReverseImageView = null;
    target.idCardOfficeContainer = null;
    target.idCardOfficeEditText = null;
    target.idCardValiddateContainer = null;
    target.idCardValiddateEditText = null;
    target.nextButton = null;
    target.idFrontProgressWheel = null;
    target.idBackProgressWheel = null;

    // Listeners are removed from the stored views so those views drop the listener objects that
    // were built with this binding and the fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    scanFrontBtnView.setOnClickListener(null);
    scanFrontBtnView = null;
    scanFrontCameraView.setOnClickListener(null);
    scanFrontCameraView = null;
    scanReverseBtnView.setOnClickListener(null);
    scanReverseBtnView = null;
    scanReverseCameraView.setOnClickListener(null);
    scanReverseCameraView = null;
  }
}
