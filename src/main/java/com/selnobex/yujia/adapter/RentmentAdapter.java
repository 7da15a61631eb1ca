/*
 * Shows a list of MemberRenterRepay records as rows with a summary, an amount, a date and a pay
 * button. getView recycles row views through a ViewHolder whose fields ButterKnife fills, then
 * sets every row view from the record's payStatus. Paid rows show the pay date and a disabled grey
 * button. Other rows show the due date and an orange button that opens PayActivity for that
 * record. The adapter keeps the caller's list itself, so clear empties that same list.
 */
package com.selnobex.yujia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnobex.yujia.R;
import com.selnobex.yujia.config.Constants;
import com.selnobex.yujia.model.MemberRenterRepay;
import com.selnobex.yujia.ui.PayActivity;
import com.selnobex.yujia.utils.DateUtils;

import java.util.List;

public class RentmentAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView assume it is non-null.
     */
    private List<MemberRenterRepay> list;
    private Context context;

    public RentmentAdapter(Context context, List<MemberRenterRepay> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when items are removed or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Only a freshly inflated row builds a holder; recycled rows reuse the one stored in
            // their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rentment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MemberRenterRepay item = list.get(position);
        // A null summary gets an empty string so a recycled row does not keep the previous
        // record's text.
        if (item.sammary != null) {
            viewHolder.tvRentName.setText(item.sammary);
        } else {
            viewHolder.tvRentName.setText("");
        }


        // The listener is replaced on every bind so a click uses this position's item, not the
        // record the recycled row showed before.
        viewHolder.btn_cf_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //缴费
                Intent intent = new Intent(context, PayActivity.class);
                // The context must be an Activity for the cast below. The result comes back to
                // that Activity with request code CHOSE_PAY.
                intent.putExtra("repay", item);
                ((Activity) context).startActivityForResult(intent, Constants.CHOSE_PAY);
            }
        });
        viewHolder.tvMoney.setText(DateUtils.formatNum(item.amount) + "元");
        // A missing payStatus, or one other than "1" and "3", shows as unpaid, the same as "4".
        switch (String.valueOf(item.payStatus)) {
            // Status "1" is paid: the date shown is payDate with hour and minute, and the button
            // is greyed out and disabled. Each branch sets every status-dependent view, because a
            // recycled row keeps whatever the previous record left there.
            case "1": {
                viewHolder.img_outdate.setVisibility(View.GONE);
                viewHolder.tv_end.setVisibility(View.GONE);
                viewHolder.tv_date_end.setText(DateUtils.getYMDhm2(item.payDate));
                viewHolder.btn_cf_pay.setBackgroundResource(R.drawable.bg_card_gery);
                viewHolder.btn_cf_pay.setTextColor(context.getResources().getColor(R.color.text_grey));
                viewHolder.btn_cf_pay.setText("已支付");
                viewHolder.btn_cf_pay.setEnabled(false);
                break;
            }
            case "4":
            default: {
                viewHolder.img_outdate.setVisibility(View.GONE);
                viewHolder.tv_end.setVisibility(View.VISIBLE);
                viewHolder.tv_date_end.setText(DateUtils.getYMD2(item.endDate));
                viewHolder.btn_cf_pay.setBackgroundResource(R.drawable.bg_card_orange);
                viewHolder.btn_cf_pay.setTextColor(context.getResources().getColor(R.color.pay_orange));
                viewHolder.btn_cf_pay.setText("支付");
                viewHolder.btn_cf_pay.setEnabled(true);
                break;
            }
            // Status "3" differs from the unpaid branch only by showing img_outdate; both show
            // endDate and enable payment.
            case "3": {
                viewHolder.img_outdate.setVisibility(View.VISIBLE);
                viewHolder.tv_end.setVisibility(View.VISIBLE);
                viewHolder.tv_date_end.setText(DateUtils.getYMD2(item.endDate));
                viewHolder.btn_cf_pay.setBackgroundResource(R.drawable.bg_card_orange);
                viewHolder.btn_cf_pay.setTextColor(context.getResources().getColor(R.color.pay_orange));
                viewHolder.btn_cf_pay.setText("支付");
                viewHolder.btn_cf_pay.setEnabled(true);
                break;
            }
        }
        return convertView;
    }



    /**
     * Empties the list the caller passed in and redraws; a null list is left alone and no redraw
     * happens.
     */
    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }


    static class ViewHolder {
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tv_rent_name)
        TextView tvRentName;
        @Bind(R.id.tv_date_end)
        TextView tv_date_end;
        @Bind(R.id.tv_end)
        TextView tv_end;
        @Bind(R.id.btn_cf_pay)
        Button btn_cf_pay;
        @Bind(R.id.img_outdate)
        View img_outdate;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
