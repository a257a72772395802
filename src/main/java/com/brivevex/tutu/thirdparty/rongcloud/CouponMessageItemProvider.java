/*
 * Renders CouponMessage entries in a RongCloud chat list. newView inflates the coupon bubble once
 * and caches its text views in a CouponViewHolder stored as the view's tag. bindView reads that
 * holder back, sizes the bubble and sets its background, picks the coupon out of the message and
 * fills the texts. A message that yields no coupon is deleted through RongIMClient instead of
 * being shown. The conversation list shows one fixed summary string for every coupon message.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.coupon.CouponUiHelper;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ViewUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = CouponMessage.class, showPortrait = true, centerInHorizontal = false)
public class CouponMessageItemProvider extends IContainerItemProvider.MessageProvider<CouponMessage> {
    /**
     * 通过布局文件，生成消息内容视图。
     *
     * @param context  上下文
     * @param viewType 父视图
     * @return 消息内容的视图
     */
    @Override
    public View newView(Context context, ViewGroup viewType) {
        // Inflated with a null parent, so no layout params from the XML root are attached here;
        // bindView resizes only when params already exist.
        View view = LayoutInflater.from(context).inflate(R.layout.lf_coupon_message_item, null);

        CouponViewHolder holder = new CouponViewHolder();
        holder.view = view;

        holder.nameView = (TextView)view.findViewById(R.id.couponNameView);

        holder.valueView = (TextView)view.findViewById(R.id.couponValueView);

        holder.introductionView = (TextView)view.findViewById(R.id.couponIntroductionView);

        view.setTag(holder);

        return view;
    }

    /**
     * 数据与 View 的绑定。
     *
     * @param view     消息的视图
     * @param position 消息的 Position
     * @param content  消息内容
     * @param message  消息实体，包含消息的属性，比如：时间、状态等
     */
    @Override
    public void bindView(View view, int position, final CouponMessage content, UIMessage message) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (null != params) {
            // Bubble width is the screen width minus 60dp on each side. For example, on a 1080 px
            // wide screen with density 3.0, 60dp is 180 px and the width becomes 1080 - 360 = 720
            // px.
            int width = ViewUtils.getScreenWidth(ApplicationLike.instance)
                    - DensityUtils.dp2px(60.0F) * 2;
            params.width = width;
            view.setLayoutParams(params);
        }

        CouponViewHolder holder = (CouponViewHolder) view.getTag();

        // Outgoing messages use the right-side bubble; all other directions use the left-side one.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.view.setBackgroundResource(R.drawable.coupon_bubble_right);
        } else {
            holder.view.setBackgroundResource(R.drawable.coupon_bubble_left);
        }

        Coupon2 coupon = null;

        // Merchant messages carry the coupon directly, while user messages carry it inside a
        // CouponRecord, which may itself be null.
        if(content.getIsFromMerchant())
        {
            coupon = content.getCoupon();
        }else
        {
            CouponRecord record = content.getRecord();

            if(record != null)
            {
                coupon = record.getCoupon();
            }
        }

        if(coupon == null)
        {
            // 删除该无效的优惠券
            int messageId = message.getMessageId();
            // Deletion runs asynchronously, and this bind leaves the text views unchanged.
            RongIMClient.getInstance().deleteMessages(new int[]{messageId}, new CouponDeleteCallback(this));
        }else
        {
            CouponUiHelper.getInstance().setCouponIcon(coupon.getType(), holder.valueView);

            // Type 2 is formatted as a discount with a 折 suffix and every other type as a yuan
            // amount. measure must be a numeric string, since Float.parseFloat throws on null or
            // non-numeric text.
            if(coupon.getType() == 2) {
                holder.nameView.setText(Html.fromHtml(formatPrice(Float.parseFloat(coupon.getMeasure()), 2)));
            }else
            {
                holder.nameView.setText(Html.fromHtml(formatPrice(Float.parseFloat(coupon.getMeasure()), 1)));
            }

            holder.introductionView.setText("有效期:" + TimeUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
        }
    }

    /**
     * 消息摘要。在会话列表中需要显示指定消息内容。
     *
     * @param content 消息内容
     * @return 返回消息的摘要
     */
    @Override
    public Spannable getContentSummary(CouponMessage content) {
        return new SpannableString("优惠券消息");
    }

    /**
     * 消息点击事件
     *
     * @param view     被点击的视图。
     * @param position 被点击的位置。
     * @param content  消息实体内容。
     * @param message  消息实体。
     */
    @Override
    public void onItemClick(View view, int position, CouponMessage content, UIMessage message) {

    }

    /**
     * 消息长按事件
     * @param view 长按的消息视图
     * @param position  长按的位置
     * @param content  长按的消息实体
     * @param message   长按的消息
     */
    @Override
    public void onItemLongClick(View view, int position, CouponMessage content, UIMessage message) {

    }

    class CouponViewHolder {
        View view;
        TextView nameView;
        TextView valueView;
        TextView introductionView;
    }

    /**
     * A float's string form has a dot, e.g. 5.0f gives "5.0". Type 1 examples: 5 gives "5" plus
     * ".00元", and 12.5 gives "12" plus ".50元". For other types, 8.5 shows as "8.5" plus "折", and
     * 8.0 shows as "8" plus "折".
     */
    private String formatPrice(float orgPrice, int couponType) {
        String orgPriceStr = orgPrice + "";
        // The dot is wrapped in a character class because split takes a regex, in which a bare dot
        // would match every character.
        String[] priceSegment = orgPriceStr.split("[.]");
        if (couponType == 1) {

            if (priceSegment.length > 1) {
                // The whole part goes in big text and the decimal part and unit go in small text;
                // Html.fromHtml in bindView turns these tags into size spans.
                return "<big>" + priceSegment[0] + "</big><small>." + priceSegment[1] + "0元</small>";
            } else {
                // Reached only when the string form has no dot, in which case the full value is
                // shown as the big part.
                return "<big>" + orgPrice + "</big><small>.00元</small>";
            }
        } else {
            if (priceSegment.length > 1) {
                String fraction = "0".equals(priceSegment[1]) ? "" : "." + priceSegment[1];
                return "<big>" + priceSegment[0] + fraction + "</big><small>折</small>";
            } else {
                return "<big>" + orgPrice + "</big><small>折</small>";
            }
        }
    }


}
