/*
 * Binds one list to several page variants chosen by the pageType string given at construction.
 * "tsls" rows show push-message items, and every other type shows customer rows whose status text,
 * payroll icons and colors depend on the type. Items sit in one untyped list that addItems,
 * refreshItems, removeItem and clearItems change, each followed by a full redraw. While the footer
 * is enabled, one extra row follows the items and is bound with the status stored by
 * setFooterStatus. Item rows report clicks to the listener from setOnItemClickListener; the footer
 * row gets none.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;
import com.obbenia.xlzs_jkmj.adapter.holder.FootViewHolder;
import com.obbenia.xlzs_jkmj.util2.DateUtils;
import com.obbenia.xlzs_jkmj.model.CustomerItem;
import com.obbenia.xlzs_jkmj.model.PushHisItem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Description:适配多种条件的页面信息, 充当这些页面的公共信息适配器
 */

public class CommonRefreshPageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list whose element type must match pageType: PushHisItem for "tsls" and CustomerItem
     * otherwise, because onBindViewHolder casts each element to that type.
     */
    private ArrayList items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Compared with equals on every create and bind, so it must not be null; it picks both the row
     * layout and which fields are shown.
     */
    private String pageType = "";//页面类型
    private boolean showFooter = false;
    /**
     * Passed unchanged to FootViewHolder.setState; it stays -1 until setFooterStatus is called.
     */
    private int footerStatus = -1;

    public CommonRefreshPageAdapter(Context context, String pageType) {
        this.context = context;
        this.pageType = pageType;
        inflater = LayoutInflater.from(context);
    }

    public void addItems(Collection data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The position must be below items.size(); the footer position has no element, and
     * ArrayList.get throws IndexOutOfBoundsException there.
     */
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // One slot is reserved after the items for the footer while it is shown, so 10 items give
        // a count of 11.
        return items == null ? 0 : items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // 0: list item, 1: load-more footer
        if (!showFooter) {
            return 0;
        }

        // The footer is the last position: with 10 items and the footer shown, position 10 gives
        // 10 + 1 == 11 == getItemCount() and is typed 1.
        if ((position + 1) == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setOnItemClickListener(final ItemClickListener listener) {
        this.itemClickListener = listener;
    }
    /**
     * Only stores the flag and does not notify; the changed count appears after the next notifying
     * call, such as setFooterStatus or addItems.
     */
    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 rows use the push-history layout for "tsls" and the work-progress layout for
        // every other pageType.
        if (viewType == 0) {
            if (pageType.equals("tsls")) {
                View view = LayoutInflater.from(context).inflate(R.layout.push_his_item_layout, parent, false);
                return new BaseViewHolder(view);
            }
            View view = inflater.inflate(R.layout.work_progress_item_layout, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.base_load_more_layout, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    /**
     * Redraws so that the footer holder is rebound with the new status.
     */
    public void setFooterStatus(int status) {
        footerStatus = status;
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            footHolder.setState(footerStatus);
        } else {
            if (pageType.equals("tsls")) {
                PushHisItem item = (PushHisItem) items.get(position);
                TextView titleTv = holder.findView(R.id.item_01_tv);
                titleTv.setText(item.getMsgTitle());

                TextView date = holder.findView(R.id.item_02_tv);
                date.setText(item.getCreateTime());

                TextView msgTv = holder.findView(R.id.item_03_tv);
                msgTv.setText(item.getMsgContent());

                View dotIv = holder.findView(R.id.dot_iv);
                // Unread rows ("0") show the dot; INVISIBLE rather than GONE keeps the dot's space
                // in the layout.
                if (item.getIsRead().equals("0")) {
                    dotIv.setVisibility(View.VISIBLE);
                } else {
                    dotIv.setVisibility(View.INVISIBLE);
                }
            } else {
                CustomerItem item = (CustomerItem) items.get(position);
                TextView name = holder.findView(R.id.item_01_tv);
                name.setText(item.getRoomName());

                TextView storeTv = holder.findView(R.id.item_02_tv);
                storeTv.setText(String.format("门店: %s", item.getOrgName()));


                TextView ownerTv = holder.findView(R.id.item_03_tv);
                ownerTv.setText(String.format("业主: %s", item.getCustName()));

                TextView contractTv = holder.findView(R.id.item_04_tv);
                contractTv.setText("合同类型: " + item.getContractTypeName());

                TextView startTimeTv = holder.findView(R.id.item_05_tv);
                TextView stopTimeTv = holder.findView(R.id.item_06_tv);

                // Visibility is set again on every bind because holders are reused between rows.
                startTimeTv.setVisibility(View.VISIBLE);
                stopTimeTv.setVisibility(View.VISIBLE);
                startTimeTv.setText(String.format("开工时间：%s", DateUtils.reformatDate(item.getStartTime(), "yyyy-MM-dd HH:mm")));
                stopTimeTv.setText(String.format("竣工时间：%s", DateUtils.reformatDate(item.getCompleteTime(), "yyyy-MM-dd")));

                LinearLayout payrollLayout = holder.findView(R.id.status_layout);
                // Only "Payroll" pages show the status layout, with one icon each for payRollDyc,
                // payRollDec and payRollDsc in that order.
                if (pageType.equals("Payroll")) {
                    payrollLayout.setVisibility(View.VISIBLE);

                    CustomerItem.PayRolls payRolls = item.getPayRolls();
                    String dyc = payRolls.payRollDyc;
                    String dec = payRolls.payRollDec;
                    String dsc = payRolls.payRollDsc;

                    ImageView oneIv = holder.findView(R.id.payroll_one_iv);
                    ImageView twoIv = holder.findView(R.id.payroll_two_iv);
                    ImageView threeIv = holder.findView(R.id.payroll_three_iv);

                    setPayRollIcon(dyc, oneIv);
                    setPayRollIcon(dec, twoIv);
                    setPayRollIcon(dsc, threeIv);
                } else {
                    payrollLayout.setVisibility(View.GONE);
                }

                TextView status = holder.findView(R.id.item_status_tv);
                // Both acceptance page types show the check name, "workprogress" shows the
                // schedule name, and every other type hides the status view.
                if (pageType.equals("yanshou") || pageType.equals("xiangmuyanshou")) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(item.getCheckName());
                } else if (pageType.equals("workprogress")) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(item.getScheduleName());
                } else {
                    status.setVisibility(View.GONE);
                }
                // Every branch sets every text color, since a holder grayed for one row can be
                // reused for another. Work-progress rows whose schedule name contains 通知交房环节 turn
                // fully gray; all other rows are black with an orange status.
                if (pageType.equals("workprogress")) {
                    if (item.getScheduleName().contains("通知交房环节")) {
                        name.setTextColor(Color.GRAY);
                        status.setTextColor(Color.GRAY);
                        storeTv.setTextColor(Color.GRAY);
                        ownerTv.setTextColor(Color.GRAY);
                        contractTv.setTextColor(Color.GRAY);
                        startTimeTv.setTextColor(Color.GRAY);
                        stopTimeTv.setTextColor(Color.GRAY);
                    } else {
                        name.setTextColor(Color.BLACK);
                        status.setTextColor(context.getResources().getColor(R.color.text_orange));
                        storeTv.setTextColor(Color.BLACK);
                        ownerTv.setTextColor(Color.BLACK);
                        contractTv.setTextColor(Color.BLACK);
                        startTimeTv.setTextColor(Color.BLACK);
                        stopTimeTv.setTextColor(Color.BLACK);
                    }
                } else {
                    name.setTextColor(Color.BLACK);
                    status.setTextColor(context.getResources().getColor(R.color.text_orange));
                    storeTv.setTextColor(Color.BLACK);
                    ownerTv.setTextColor(Color.BLACK);
                    contractTv.setTextColor(Color.BLACK);
                    startTimeTv.setTextColor(Color.BLACK);
                    stopTimeTv.setTextColor(Color.BLACK);
                }

            }
        }

        // The footer sits at position items.size() and gets no click listener.
        if (position == items.size()) {
            return;
        }

        if (itemClickListener != null) {
            // The listener keeps the position from bind time; every data change here calls
            // notifyDataSetChanged, which rebinds the rows and so refreshes that position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Negative positions are ignored; a position at or past the size makes ArrayList.remove throw.
     */
    public void removeItem(int position) {
        if (position >= 0) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Selected only for "yf" in any letter case, e.g. "YF"; any other value clears the state,
     * which a reused ImageView needs.
     */
    private void setPayRollIcon(String status, ImageView iv) {
        if (status.equalsIgnoreCase("yf")) {
            iv.setSelected(true);
        } else {
            iv.setSelected(false);
        }
    }

    /**
     * Returns the live list, so changes made through it do not trigger a redraw.
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * Puts the new data before the existing items: data [a, b] and items [c] give items [a, b, c].
     * The passed collection is changed too, because the old items are added to it first.
     */
    public void refreshItems(Collection data) {
        data.addAll(items);
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }
}
