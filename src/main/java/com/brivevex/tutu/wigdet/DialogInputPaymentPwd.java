/*
 * A payment dialog that collects a six-character password and lets the user pick which wallet
 * balance pays, then hands both to a positive-button callback. Callers build it with the two
 * button callbacks, fill it through setDataToDialog with the purse balances, the amount and a
 * consume mode, and then show it. A balance choice is accepted only if that balance covers the
 * amount, and an accepted choice records a type code in selectedType. The password listener
 * enables the confirm button only at six characters. dismiss clears the amount, balances, password
 * and choice, so setDataToDialog must run again before the next show.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.payment.GridPasswordView;

public class DialogInputPaymentPwd extends BaseDialog {
	@BindView(R.id.btnPositive)
	Button btnPositive;
	@BindView(R.id.btnNegative)
	Button btnNegative;
	@BindView(R.id.dialog_input_payment_pwd_image)
	ImageView inputPaymentPwdImage;
	@BindView(R.id.returnMoneyTextView)
	TextView returnMoneyTextView;
	@BindView(R.id.profitMoneyTextView)
	TextView profitMoneyTextView;
	@BindView(R.id.refundMoneyTextView)
	TextView refundMoneyTextView;
	@BindView(R.id.conRetMoneyTextView)
	TextView conRetMoneyTextView;

	@BindView(R.id.returnContainer)
	RelativeLayout returnContainer;
	@BindView(R.id.profitContainer)
	RelativeLayout profitContainer;
	@BindView(R.id.refundContainer)
	RelativeLayout refundContainer;
	@BindView(R.id.conRetContainer)
	RelativeLayout conRetContainer;

	@BindView(R.id.returnRadioButton)
	RadioButton returnRadioButton;
	@BindView(R.id.profitRadioButton)
	RadioButton profitRadioButton;
	@BindView(R.id.refundRadioButton)
	RadioButton refundRadioButton;
	@BindView(R.id.conRetRadioButton)
	RadioButton conRetRadioButton;
	@BindView(R.id.profitAlertContainer)
	LinearLayout profitAlertContainer;

	@BindView(R.id.password)
	GridPasswordView mPasswordView;

	/**
	 * Latest text from the password grid, written by passwordListener and passed as is to the
	 * positive callback.
	 */
	String payPassword = "";

	Context context;

	/**
	 * Balances set by setDataToDialog; while this is null, every balance click changes nothing.
	 */
	private UserPurseInfo purseInfo;
	@BindView(R.id.payPriceTextView)
	TextView payPriceTextView;

	private PositiveButtonClickListener positiveListener;
	private NegativeButtonClickListener negativeListener;
	/**
	 * Amount to pay; each balance is compared against it with <, so a balance exactly equal to it
	 * is accepted.
	 */
	private double payAmount;
	/**
	 * When 0, the share-points (conRet) balance is refused and its label is greyed; dismiss does
	 * not reset it.
	 */
	private int consumeMode;

	/**
	 * Codes stored in selectedType and passed as payMode to the positive callback: profit 3,
	 * return 4, refund 5, conRet 6.
	 */
	private final int typeProfit = 3;
	private final int typeReturn = 4;
	private final int typeConRet = 6;
	private final int typeRefund = 5;

	/**
	 * -1 means no balance is chosen, and the confirm button then only shows a toast.
	 */
	private int selectedType = -1;


	/**
	 * Either callback may be null, in which case a click on the matching button does nothing.
	 */
	public DialogInputPaymentPwd(Context context,
								 PositiveButtonClickListener postListener,
								 NegativeButtonClickListener btnNegative) {
		super(context);
		this.context = context;
		initViews();
		setOnPostitiveButtonClickListener(postListener);
		setOnNegativeButtonClickListener(btnNegative);
	}

	private void initViews() {
		setContentView(R.layout.dialog_input_payment_pwd_layout);
		// Binds the @BindView fields and the @OnClick method against this dialog's content, so it
		// must follow setContentView.
		ButterKnife.bind(this, this);

		returnContainer.setVisibility(View.GONE);
		conRetContainer.setVisibility(View.GONE);
		profitContainer.setVisibility(View.GONE);
		// The profit choice is only drawn as checked here; selectedType stays -1 until a balance
		// is clicked, and setDataToDialog unchecks it again.
		profitRadioButton.setChecked(true);
		profitRadioButton.setTextColor(context.getResources().getColor(R.color.red_text_color));
		profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.red_text_color));

		returnRadioButton.setChecked(false);
		returnRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
		returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

		conRetRadioButton.setChecked(false);
		conRetRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
		conRetMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));
		conRetRadioButton.setText(Html.fromHtml("分享积分余额<br/>仅限示例直营店使用"));

		refundRadioButton.setChecked(false);
		refundRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
		refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));
		mPasswordView.setOnPasswordChangedListener(passwordListener);
		profitAlertContainer.setVisibility(View.GONE);
		// Loads the launcher icon into the header image through the shared image loader, using a
		// local resource URI.
		ImageLoader.getInstance().displayImage(ImageOptionsUtils
				.generateLocalResImgUri(R.drawable.ic_launcher), inputPaymentPwdImage, ImageOptionsUtils
				.getDisplayImageOptions());
	}

	/**
	 * Runs on each change in the grid: confirm is enabled and black at exactly six characters, and
	 * disabled and grey otherwise.
	 */
	GridPasswordView.OnPasswordChangedListener passwordListener = new GridPasswordView.OnPasswordChangedListener() {

		public void onChanged(String psw) {
			payPassword = psw;
			if (payPassword.length() != 6) {
				btnPositive.setEnabled(false);
				btnPositive.setTextColor(Color.GRAY);
			} else {
				btnPositive.setEnabled(true);
				btnPositive.setTextColor(Color.BLACK);
			}
		}


	};

	/**
	 * 设置确认按钮行为
	 *
	 * @param postiveListener
	 */
	public void setOnPostitiveButtonClickListener(
			PositiveButtonClickListener postiveListener) {
		this.positiveListener = postiveListener;
	}

	/**
	 * 设置取消按钮行为
	 *
	 * @param negativeButtonClickListener
	 */
	public void setOnNegativeButtonClickListener(
			NegativeButtonClickListener negativeButtonClickListener) {
		this.negativeListener = negativeButtonClickListener;
	}

	/**
	 * 确认按钮监听事件
	 */
	public interface PositiveButtonClickListener {
		public void onPositiveButtonClick(String payPassword, int payMode);
	}

	/**
	 * 取消按钮监听事件
	 */
	public interface NegativeButtonClickListener {
		public void oNegativeButtonClick();
	}

	/**
	 * One handler serves both buttons and, for each balance, both its radio button and its row
	 * container, so tapping either one selects the same balance.
	 */
	@OnClick({R.id.btnPositive, R.id.btnNegative, R.id.profitRadioButton,
			R.id.returnRadioButton, R.id.returnContainer,
			R.id.profitContainer, R.id.refundRadioButton,
			R.id.refundContainer, R.id.conRetContainer, R.id.conRetRadioButton})
	public void onClickByButterknife(View view){
		switch (view.getId()){
			case R.id.btnPositive:
				// Password length is not checked here; the button can only be clicked at six
				// characters because passwordListener controls it.
				if (selectedType == -1) {
					ToastUtils.getInstance().showToast(context, "请选择支付方式!");
				} else {
					if (positiveListener != null) {
						positiveListener.onPositiveButtonClick(payPassword, selectedType);
					}
				}

				break;
			case R.id.btnNegative:
				if (negativeListener != null) {
					negativeListener.oNegativeButtonClick();
				}

				break;
			case R.id.profitRadioButton:
			case R.id.profitContainer:
				if (purseInfo != null) {
					// A refused choice leaves any earlier value of selectedType in place.
					if (purseInfo.getRunSubTotalAmount() < payAmount) {
						ToastUtils.getInstance().showToast(context,
								"分润余额不足");
						// A tap on the RadioButton checks it before this handler runs, so a
						// refused choice is unchecked here; for example, a profit balance of 50
						// against an amount of 80 is refused.
						profitRadioButton.setChecked(false);
					} else {
						// On acceptance the chosen radio and its amount turn red and checked while
						// the other three turn black and unchecked, which keeps one selection
						// across the separate RadioButtons.
						selectedType = typeProfit;
						profitRadioButton.setChecked(true);
						profitRadioButton.setTextColor(context.getResources().getColor(R.color.red_text_color));
						profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.red_text_color));

						returnRadioButton.setChecked(false);
						returnRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

						conRetRadioButton.setChecked(false);
						conRetRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						conRetMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

						refundRadioButton.setChecked(false);
						refundRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));
						// The alert row is shown for the profit, return and conRet choices and
						// hidden for refund.
						profitAlertContainer.setVisibility(View.VISIBLE);
					}
				}

				break;
			case R.id.returnRadioButton:
			case R.id.returnContainer:
				if (purseInfo != null) {
					if (purseInfo.getCashBackTotalAmount() < payAmount) {
						ToastUtils.getInstance().showToast(context,
								"可提现补贴余额不足");
						returnRadioButton.setChecked(false);
					} else {
						selectedType = typeReturn;
						profitRadioButton.setChecked(false);
						profitRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

						returnRadioButton.setChecked(true);
						returnRadioButton.setTextColor(context.getResources().getColor(R.color.red_text_color));
						returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.red_text_color));

						conRetRadioButton.setChecked(false);
						conRetRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						conRetMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

						refundRadioButton.setChecked(false);
						refundRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));
						profitAlertContainer.setVisibility(View.VISIBLE);
					}

				}
				break;
			case R.id.refundRadioButton:
			case R.id.refundContainer:
				if (purseInfo != null) {
					if (purseInfo.getReimburseTotalAmount() < payAmount) {
						ToastUtils.getInstance().showToast(context,
								"现金退款余额不足");
						refundRadioButton.setChecked(false);
					} else {
						selectedType = typeRefund;
						profitRadioButton.setChecked(false);
						profitRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

						returnRadioButton.setChecked(false);
						returnRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

						conRetRadioButton.setChecked(false);
						conRetRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						conRetMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

						refundRadioButton.setChecked(true);
						refundRadioButton.setTextColor(context.getResources().getColor(R.color.red_text_color));
						refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.red_text_color));

						profitAlertContainer.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.conRetContainer:
			case R.id.conRetRadioButton:
				if (purseInfo != null) {
					// Mode 0 refuses this balance before its amount is compared, and the break
					// leaves the switch.
					if (consumeMode == 0) {
						ToastUtils.getInstance().showToast(context,
								"分享积分余额仅限样例直营店使用");
						conRetRadioButton.setChecked(false);
						break;
					}
					if (purseInfo.getConsumeTotalAmount() < payAmount) {
						ToastUtils.getInstance().showToast(context,
								"分享积分余额不足");
						conRetRadioButton.setChecked(false);
					} else {
						selectedType = typeConRet;
						profitRadioButton.setChecked(false);
						profitRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

						returnRadioButton.setChecked(false);
						returnRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

						conRetRadioButton.setChecked(true);
						conRetRadioButton.setTextColor(context.getResources().getColor(R.color.red_text_color));
						conRetMoneyTextView.setTextColor(context.getResources().getColor(R.color.red_text_color));

						refundRadioButton.setChecked(false);
						refundRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
						refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));
						profitAlertContainer.setVisibility(View.VISIBLE);

					}
				}
				break;
		}
	}

	@Override
	public void show() {
		// The grid is cleared on each show; since dismiss empties payPassword, the length check
		// then disables and greys the confirm button.
		super.show();
		if (mPasswordView != null) {
			mPasswordView.clearPassword();
		}
		if (payPassword.length() != 6) {
			btnPositive.setEnabled(false);
			btnPositive.setTextColor(Color.GRAY);
		}
	}

	@Override
	public void dismiss() {
		// Resets the per-payment state, but not consumeMode or the text already shown in the
		// views.
		super.dismiss();
		payPassword = "";
		purseInfo = null;
		payAmount = 0d;
		selectedType = -1;
	}

	/**
	 * The call is ignored when purseInfo is null or payAmount is negative, which leaves earlier
	 * data in place. Otherwise it stores the data, prints each balance and the amount, and resets
	 * every choice to unchecked black.
	 */
	public void setDataToDialog(UserPurseInfo purseInfo, double payAmount, int consumeMode) {
		if (purseInfo != null
				&& payAmount >= 0) {
			this.purseInfo = purseInfo;
			this.payAmount = payAmount;
			this.consumeMode = consumeMode;

			profitMoneyTextView.setText(Html.fromHtml(formatAmountHtml(purseInfo.getRunSubTotalAmount())));
			returnMoneyTextView.setText(Html.fromHtml(formatAmountHtml(purseInfo.getCashBackTotalAmount())));
			conRetMoneyTextView.setText(Html.fromHtml(formatAmountHtml(purseInfo.getConsumeTotalAmount())));
			refundMoneyTextView.setText(Html.fromHtml(formatAmountHtml(purseInfo.getReimburseTotalAmount())));
			payPriceTextView.setText(Html.fromHtml(formatAmountHtml(payAmount)));

			profitRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
			profitRadioButton.setChecked(false);
			profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

			returnRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
			returnRadioButton.setChecked(false);
			returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

			conRetRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
			conRetRadioButton.setChecked(false);
			conRetMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));
			// With mode 0 the share-points label is drawn in the light colour, matching its
			// refusal in the click handler.
			if (consumeMode == 0) {
				conRetRadioButton.setTextColor(context.getResources().getColor(R.color.lightTextColor));
			}

			refundRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
			refundRadioButton.setChecked(false);
			refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));


			// Password entry stays enabled if any one balance covers the amount, checked in the
			// order profit, return, refund, conRet; the empty branches only skip the disable. For
			// example, balances of 10, 20, 0 and 5 against 30 disable it.
			mPasswordView.setEnabled(true);
			if (purseInfo.getRunSubTotalAmount() >= payAmount) {
				//可以点击
			} else if (purseInfo.getCashBackTotalAmount() >= payAmount) {
			} else if (purseInfo.getReimburseTotalAmount() >= payAmount) {
			} else if (purseInfo.getConsumeTotalAmount() >= payAmount) {
			} else {
				mPasswordView.setEnabled(false);
			}
		}
	}

	/**
	 * 格式化金额字符串
	 *
	 * @param moneyString
	 * @return
	 */
	private String formatAmountHtml(double moneyString) {
		String itemValue = "";
		// Splits the two-decimal text from StringUtils.formatAmount on a literal dot, because a
		// bare "." would match any character.
		String[] temp = StringUtils.formatAmount(moneyString, 2).split("[.]");
		if (temp.length > 1) {
			// The fraction is set in small type; for example, the text 12.50 becomes
			// ¥12<small>.50</small>.
			itemValue = "¥" + temp[0] + "<small>." + temp[1]
					+ "</small>";
		} else {
			// If that text has no dot, the double's own string is used, with .00 appended in small
			// type.
			itemValue = "¥" + moneyString + "<small>.00" + "</small>";
		}
		return itemValue;
	}
}
