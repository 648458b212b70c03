/*
 * Binds a list of special products to recycled rows showing image, title, price, a "SAVE" badge
 * with the PLU code, and add or remove buttons. getView inflates a row once, keeps its views in a
 * viewHolder stored as the row's tag, and on each bind fills them from the product at that
 * position. Button taps are passed to the fragment's addToCardInterface with the row position. The
 * fragment owns the product list and the cart logic, and calls refreshData after changes so the
 * rows are rebound.
 */
package com.ralrarix.eurofresh.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.eurofresh.R;
import com.ralrarix.eurofresh.Utils.PrefUtils;
import com.ralrarix.eurofresh.Utils.Utility;
import com.ralrarix.eurofresh.fragment.JustForYouFragment;
import com.ralrarix.eurofresh.models.GetAllProductListResponse;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;

public class JustForYouProductListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    private ArrayList<GetAllProductListResponse.Specials> products;
    /**
     * Receives add and remove taps by position; the receiver must look the position up in the same
     * list this adapter shows.
     */
    JustForYouFragment.addToCardInterface addToCardInterface;


    public JustForYouProductListAdapter(Context context, ArrayList<GetAllProductListResponse.Specials> products,JustForYouFragment.addToCardInterface addToCardInterface) {
        this.context = context;
        this.products = products;
        this.addToCardInterface = addToCardInterface;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying it, then asks the list view to rebind every
     * visible row.
     */
    public void refreshData(ArrayList<GetAllProductListResponse.Specials> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final viewHolder vholder;
        // Only a newly inflated row takes this branch; recycled rows reuse the stored holder and
        // skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_just_for_you_product, parent, false);
            vholder = new viewHolder();
            vholder.txtProductTitle = convertView.findViewById(R.id.txtProductTitle);
            vholder.txtProductMainTitle = convertView.findViewById(R.id.txtProductMainTitle);
            vholder.txtProductOff = convertView.findViewById(R.id.txtProductOff);


            // The Spanish sizing happens only at inflation, so rows inflated earlier keep their
            // size until they are recreated. The cast assumes the badge's parent in the row layout
            // is a FrameLayout.
            if(Utility.spanish_local.equals(PrefUtils.getPrefLocale(context))){

                // Five points, and a 60 dp width worked out through Utility.dpToPx, so the longer
                // Spanish text fits the badge.
                vholder.txtProductOff.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);

               FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vholder.txtProductOff.getLayoutParams();
                layoutParams.width =  Utility.dpToPx(context,60);
               vholder.txtProductOff.setLayoutParams(layoutParams);
            }

            vholder.imgProduct = convertView.findViewById(R.id.imgProduct);
            vholder.txt_btn_add_to_card = convertView.findViewById(R.id.txt_btn_add_to_card);
            vholder.txt_btn_remove_to_card = convertView.findViewById(R.id.txt_btn_remove_to_card);
            vholder.txtProductAmt = convertView.findViewById(R.id.txtProductAmt);


            convertView.setTag(vholder);
        } else {
            vholder = (viewHolder) convertView.getTag();
        }

        GetAllProductListResponse.Specials product = products.get(position);

        if(product.getImagePath() != null && !product.getImagePath().equalsIgnoreCase("") )
            Utility.bindImage(context,product.getImagePath(),vholder.imgProduct);
        else // With no path Picasso cancels the row's earlier load and shows the placeholder.
            Utility.bindImage(context,null,vholder.imgProduct);

        if(product.getAmount() != null){
            // Same rounding as Utility.convertAmountToString: "4.5" shows as "$5".
            Double Amt = Double.parseDouble(product.getAmount());
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
            formatter.setRoundingMode(RoundingMode.HALF_UP);
            vholder.txtProductAmt.setText("$"+formatter.format(Amt));
        }

        // Tints the badge background on every bind, so recycled rows always show the app green.
        setTextViewDrawableColor(context,vholder.txtProductOff, R.color.app_green);

        vholder.txtProductMainTitle.setText(product.getTitle());
        vholder.txtProductTitle.setText(product.getTitle());
        // The newline puts the PLU code on a second line under the "SAVE" label.
        vholder.txtProductOff.setText(context.getString(R.string.SAVE)+"\n"+product.getPLUCode());

        // A redeemed product shows neither button. Otherwise exactly one of add or remove is
        // visible: add when the product is not in the cart.
        if(product.getIsRedeem().equalsIgnoreCase("true")){
            vholder.txt_btn_remove_to_card.setVisibility(View.GONE);
            vholder.txt_btn_add_to_card.setVisibility(View.GONE);
        }else if(products.get(position).getIsInCart().equalsIgnoreCase("false")){
            vholder.txt_btn_remove_to_card.setVisibility(View.GONE);
            vholder.txt_btn_add_to_card.setVisibility(View.VISIBLE);
        }else{
            vholder.txt_btn_remove_to_card.setVisibility(View.VISIBLE);
            vholder.txt_btn_add_to_card.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        vholder.txt_btn_add_to_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addToCardInterface.addToCardProduct(position);
            }
        });

        vholder.txt_btn_remove_to_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addToCardInterface.removeProduct(position);
            }
        });

        return convertView;
    }

    /**
     * The color argument is a resource id, not a colour value. SRC_IN keeps the background's shape
     * and replaces its colour; a view with no background is left as it is. API 23 and later read
     * the colour through Context.getColor, older releases through Resources.getColor.
     */
    private void setTextViewDrawableColor(Context context, TextView textView, int color)
    {
        Drawable drawables = textView.getBackground();


        if (drawables != null) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                drawables.setColorFilter(new PorterDuffColorFilter(context.getColor(color), PorterDuff.Mode.SRC_IN));
            } else {
                drawables.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Holds one row's views so that rebinding a recycled row needs no lookups.
     */
    private class viewHolder {
        TextView txt_btn_add_to_card;
        TextView txt_btn_remove_to_card;
        TextView txtProductTitle;
        TextView txtProductMainTitle;
        TextView txtProductOff;


        TextView txtProductAmt;
        ImageView imgProduct;
    }
}
