package com.garnenor.homedesign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StylesAdapter extends RecyclerView.Adapter {

    public final List styles;

    public interface OnStyleClickListener {
        void onStyleClick(int position, StyleItem styles);
    }

    private int selectedPosition = 0;
    private final OnStyleClickListener listener;

    private final Context context;

    public static class StyleViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView imageView;
        /**
         * Set on every bind, so a click reports the style last bound to this holder.
         */
        public StyleItem style;

        public StyleViewHolder(View view, final OnStyleClickListener listener) {

            super(view);
            titleView = view.findViewById(R.id.styleTitle);
            imageView = view.findViewById(R.id.styleImageView);

            // When a list item (cell) is tapped, this will be called
            view.setOnClickListener(new View.OnClickListener() {
                // getAdapterPosition is NO_POSITION while the item is being removed or awaits
                // layout; such clicks are ignored.
                @Override
                public void onClick(View view) {

                    // If we have a click listener
                    if (listener != null) {

                        // Get this cell's position and id
                        int position = getAdapterPosition();
                        long id = getItemId();

                        // If our reference to the cell's position is valid...
                        if (position != RecyclerView.NO_POSITION) {

                            // Pass this cell's position and style to the listener
                            listener.onStyleClick(position, style);
                        }
                    }
                }
            });
        }
    }

    public StylesAdapter(Context context, List styles, OnStyleClickListener listener) {
        this.context = context;
        this.styles = styles;
        this.listener = listener;
    }

    public void bindStyle(StyleViewHolder viewHolder, int position) {

        // Bind a style object to a grid cell (ImageView)

        // Sets the text view of this cell
        viewHolder.titleView.setText(((StyleItem) styles.get(position)).name);

        viewHolder.style = (StyleItem) styles.get(position);

        // Sets the image of this list item (cell)
        String name = "style_" + viewHolder.style.styleId;
        // Drawable names are "style_" plus styleId, e.g. styleId 7 looks up style_7; getIdentifier
        // returns 0 when no such drawable exists.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        viewHolder.imageView.setImageResource(id);

        // Cells are sized for three equal columns across the full screen width, whatever the
        // grid's actual span count.
        int column_numbers = 3;
        int imageWidth = viewHolder.imageView.getContext().getResources().getDisplayMetrics().widthPixels;

        // Integer division drops the remainder: 1080 px gives 360, 1000 px gives 333.
        imageWidth = imageWidth / column_numbers;

        AppUtils.logDebug("imageWidth " + imageWidth);
        ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();

        layoutParams.width = imageWidth;
        // Equal height keeps each image cell square.
        layoutParams.height = imageWidth;

        viewHolder.imageView.setLayoutParams(layoutParams);
    }

@Override
public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
// Called by the layout manager when it needs a new view
    View view = LayoutInflater.from(context).inflate(R.layout.styles_item, parent, false);
    return new StyleViewHolder(view, listener);
    }

@Override
public int getItemCount() {
// Return the total number of items in the data set held by the adapter
    return styles.size();
    }

/**
 * This adapter only ever creates StyleViewHolder, so the cast holds.
 */
@Override
public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
// Called by the layout manager when it wants new data in an existing row.
    bindStyle((StyleViewHolder) viewHolder, position);
    }

}
