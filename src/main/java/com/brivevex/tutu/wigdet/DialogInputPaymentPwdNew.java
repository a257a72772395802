/*
 * A bottom-anchored payment dialog that collects a six-character password and lets the user pick
 * one pay method from a list, then passes the password and the picked row's index to a positive
 * callback. setDataToDialog supplies the method list and the amount, and tapping a row marks that
 * method as the only selected one. dismiss clears the password, amount and chosen index.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.WalletPayMethodAdapter;
import com.brivevex.tutu.model.WalletPayMethod;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.payment.GridPasswordView;

import java.util.ArrayList;
import java.util.List;

/**支付密码对话框
 */
public class DialogInputPaymentPwdNew extends BaseDialog {
	@BindView(R.id.btnPositive)
	Button btnPositive;

	@BindView(R.id.dialog_input_payment_pwd_image)
	ImageView inputPaymentPwdImage;
	@BindView(R.id.lv_pay_methods)
	ListView lvPayMethods;

	@BindView(R.id.password)
	GridPasswordView mPasswordView;

	String payPassword = "";

	Context context;

	@BindView(R.id.payPriceTextView)
	TextView payPriceTextView;

	private PositiveButtonClickListener positiveListener;

	double payAmount;
	private int mode;

	/**
	 * The adapter is built in initViews while payMethods is still null; setDataToDialog later
	 * hands it the real list.
	 */
	WalletPayMethodAdapter payMethodAdapter;
	List<WalletPayMethod> payMethods;
	/**
	 * Row index of the chosen method, or -1 when none is chosen; it is sent as payMode, so it is a
	 * list position and not a type code.
	 */
	int selectedIndex = -1;

	public DialogInputPaymentPwdNew(Context context,
	                                PositiveButtonClickListener postListener) {
		super(context);
		this.context = context;
		initViews();
		setOnPostitiveButtonClickListener(postListener);
		// Setting the window gravity places the dialog at the bottom of the screen.
		getWindow().setGravity(Gravity.BOTTOM);
	}

	private void initViews() {
		setContentView(R.layout.dialog_input_payment_pwd_layout_new);
		ButterKnife.bind(this, this);

		mPasswordView.setOnPasswordChangedListener(passwordListener);
		payMethodAdapter = new WalletPayMethodAdapter(context, payMethods, R.layout.item_dialog_pay_method);
		lvPayMethods.setAdapter(payMethodAdapter);
		lvPayMethods.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Clears every method's flag and then sets the tapped one, leaving exactly one
				// selected; this needs payMethods to have been set by setDataToDialog.
				selectedIndex = position;
				for (WalletPayMethod payMethod1 : payMethods) {
					payMethod1.setIsSelected(0);
				}
				payMethods.get(selectedIndex).setIsSelected(1);
				// The updated list is handed back and the list redrawn so the selection mark
				// moves.
				payMethodAdapter.setData(payMethods);
				payMethodAdapter.notifyDataSetChanged();
			}

		});
	}

	GridPasswordView.OnPasswordChangedListener passwordListener = new GridPasswordView.OnPasswordChangedListener() {

		// Confirm is enabled only at exactly six characters.
		public void onChanged(String psw) {
			payPassword = psw;
			if (payPassword.length() != 6) {
				btnPositive.setEnabled(false);
			} else {
				btnPositive.setEnabled(true);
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
	 * 确认按钮监听事件
	 */
	public interface PositiveButtonClickListener {
		void onPositiveButtonClick(String payPassword, int payMode);
	}

	@OnClick({R.id.btnPositive, R.id.dialog_input_payment_pwd_image})
	public void onClickByButterknife(View view) {
		switch (view.getId()) {
			case R.id.btnPositive:
				if (selectedIndex == -1) {
					ToastUtils.getInstance().showToast(context, "请选择支付方式!");
				} else {
					if (positiveListener != null) {
						positiveListener.onPositiveButtonClick(payPassword, selectedIndex);
					}
				}

				break;
			// Tapping the header image closes the dialog.
			case R.id.dialog_input_payment_pwd_image:
				dismiss();
				break;
		}
	}

	/**
	 * 清除已输入密码
	 */
	public void clearPWD() {
		mPasswordView.clearPassword();
	}

	@Override
	public void show() {
		super.show();
		if (mPasswordView != null) {
			mPasswordView.clearPassword();
		}
		// dismiss empties payPassword, so after a dismiss the confirm button starts disabled.
		if (payPassword.length() != 6) {
			btnPositive.setEnabled(false);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		payPassword = "";
		// Only the index is reset; the isSelected flags inside payMethods keep their values.
		payAmount = 0.0;
		selectedIndex = -1;
	}


	/**
	 * 填充数据
	 *
	 * @param payAmount
	 * @param mode
	 */
	public void setDataToDialog(ArrayList<WalletPayMethod> payMethods, double payAmount, int mode) {

		// A negative amount makes the call do nothing, keeping the previous list and amount.
		if (payAmount >= 0) {
			this.payAmount = payAmount;
			this.payMethods = payMethods;
			this.mode = mode;
			payMethodAdapter.setData(payMethods);
			payPriceTextView.setText(Html.fromHtml(formatAmountHtml(payAmount)));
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
		// Builds "¥", the integer part and a small ".fraction" from the two-decimal text; for
		// example, 8.00 gives ¥8<small>.00</small>, and text without a dot falls back to the raw
		// double with .00 appended.
		String[] temp = StringUtils.formatAmount(moneyString, 2).split("[.]");
		if (temp.length > 1) {
			itemValue = "¥" + temp[0] + "<small>." + temp[1]
					+ "</small>";
		} else {
			itemValue = "¥" + moneyString + "<small>.00" + "</small>";
		}
		return itemValue;
	}
}
