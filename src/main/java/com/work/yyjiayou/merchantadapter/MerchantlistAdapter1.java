/*
 * Shows merchants in a RecyclerView, each row with name, address and the name of its matching
 * certification, and forwards row taps to an optional listener. The adapter keeps the lists it is
 * given rather than copying them, so callers that change them must notify it. The click handler
 * reads the listener when tapped, so setting or replacing it later still takes effect.
 */
package com.work.yyjiayou.merchantadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.work.yyjiayou.R;
import com.work.yyjiayou.merchantbean.Authbean;
import com.work.yyjiayou.merchantbean.Merchantlistbean;

import java.util.List;

/**
 * Merchants of the home page: name, address and the name of the certification it holds. A row
 * tap is reported as "detail".
 */
public class MerchantlistAdapter1 extends RecyclerView.Adapter<MerchantlistAdapter1.Holder> {
    private Context context;
    private List<Merchantlistbean> merchants;
    private List<Authbean> auths;
    private OnItemActionListener listener;

    public MerchantlistAdapter1(Context context, List<Merchantlistbean> merchants, List<Authbean> auths) {
        this.context = context;
        this.merchants = merchants;
        this.auths = auths;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_merchant, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Merchantlistbean merchant = merchants.get(position);
        holder.name.setText(merchant.name);
        holder.address.setText(merchant.address);
        // Holders are reused, so the text is cleared first; without this, a recycled row whose
        // merchant matches nothing would keep the previous merchant's certification.
        holder.auth.setText("");
        // Scans every certification; if several share the id, the last match wins. A merchant with
        // a null auth_id never matches, because equals(null) is false.
        for (Authbean auth : auths) {
            if (auth.id != null && auth.id.equals(merchant.auth_id)) {
                holder.auth.setText(auth.name);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so the
                    // index stays right after items move. It can be NO_POSITION (-1) while the
                    // adapter is updating.
                    listener.onItemAction(v, "detail", holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name, address, auth;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.merchant_name);
            address = itemView.findViewById(R.id.merchant_address);
            auth = itemView.findViewById(R.id.merchant_auth);
        }
    }

    public interface OnItemActionListener {
        void onItemAction(View view, String type, int position);
    }
}
