package com.garnenor.homedesign;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps a {@link RecyclerView.Adapter} to display its items with section headers
 * as defined in {@link Section}.
 */
public class SectionedAdapter extends RecyclerView.Adapter {

    /**
     * Represents a scrollable RecyclerView item with section header above it.
     */
    public static class Section {
        /**
         * The position in the wrapped list ABOVE which the header should be displayed.
         */
        int rawPosition;
        /**
         * The position in the resulting list ABOVE which the header should be displayed.
         */
        int position;
        /**
         * The title of the header.
         */
        CharSequence title;

        /**
         * Constructs a new section.
         *
         * @param rawPosition position in the wrapped list ABOVE which the header should be displayed
         * @param title       title of the section header
         */
        public Section(int rawPosition, CharSequence title) {
            // rawPosition is kept as given; position is filled in only by setSections, so a
            // Section has no usable position until it has been passed there.
            this.rawPosition = rawPosition;
            this.title = title;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public HeaderViewHolder(View view, int headerTextId) {
            super(view);
            titleView = view.findViewById(headerTextId);
        }
    }

    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private int headerLayout;
    private int headerTextId;
    private RecyclerView.Adapter innerAdapter;
    private final Context context;
    /**
     * Starts true, so headers show before the inner adapter reports any change; afterwards it
     * tracks whether the inner adapter has items.
     */
    private boolean hasData = true;
    /**
     * Keys are outer, header-inclusive positions and values are Section objects; isHeader relies
     * on every key mapping to a non-null Section.
     */
    private SparseArray sections = new SparseArray();

    /**
     * Constructs the section adapter wrapping the given {@code innerAdapter}.
     *
     * @param context      context to use
     * @param headerLayout resource id of the section header layout
     * @param headerTextId resource id of the section header's {@link TextView} that will display the title
     * @param recyclerView wrapped recycler view
     * @param innerAdapter adapter to wrap
     */
    @SuppressWarnings("WeakerAccess")
    public SectionedAdapter(
            Context context,
            int headerLayout,
            int headerTextId,
            RecyclerView recyclerView,
            RecyclerView.Adapter innerAdapter
    ) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerLayout = headerLayout;
        this.headerTextId = headerTextId;
        this.innerAdapter = innerAdapter;
        this.context = context;
        this.recyclerView = recyclerView;

        // Each callback refreshes hasData before notifying, so getItemCount already reflects the
        // new inner count when RecyclerView asks for it. Sections stay at their positions while the
        // inner items shift and the headers come and go with hasData, so every change redraws the
        // whole list.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                hasData = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                hasData = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                hasData = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasData = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }

        });

        // The recycler view must already have a GridLayoutManager set; any other layout manager
        // fails this cast.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers fill a whole row while items take one span each.
                return isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    public boolean isHeader(int position) {
        return sections.get(position) != null;
    }

    /**
     * Returns NO_POSITION for headers. Every section at or before the given position shifts it
     * back by one: with headers at 0 and 4, outer 5 passes both and maps to inner 3.
     */
    public int toInnerPosition(int position) {
        if (isHeader(position)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        // SparseArray keeps sections ordered by position, so the loop can stop at the first header
        // below the position.
        for (int i = 0; i < sections.size(); i++) {
            if (((Section) sections.valueAt(i)).position > position) {
                break;
            }
            --offset;
        }
        return position + offset;
    }

    /**
     * Sets the list of sections to be displayed above list items.
     * Can be safely called to alter current sections.
     *
     * @param sectionArray sections to be displayed
     */
    @SuppressWarnings("WeakerAccess")
    public void setSections(Section[] sectionArray) {
        sections.clear();
        // Sorts the caller's array in place by rawPosition; the running offset below is only right
        // when earlier raw positions come first.
        Arrays.sort(sectionArray, new Comparator<Section>() {
                    /**
                     * Compares two sections.
                     *
                     * @param section1 first section
                     * @param section2 second section
                     * @return 0 if position of the sections is same, -1 if first
                     * section is positioned before the second and 1 vice versa.
                     */
                    public int compareSections(Section section1, Section section2) {
                        return (section1.rawPosition == section2.rawPosition) ? 0
                                : ((section1.rawPosition <section2.rawPosition) ? -1 : 1);
                    }

                    @Override
                    public int compare(Section section1, Section section2) {
                        return compareSections(section1, section2);
                    }

                });

int offset = 0;

for (Section section : sectionArray) {
            // Each earlier header pushes later ones down by one: raw positions 0 and 3 become
            // outer 0 and 4. Duplicate raw positions give consecutive headers, e.g. two at raw 2
            // land at 2 and 3.
            section.position = section.rawPosition + offset;
    sections.append(section.position, section);
            ++offset;
    }

        notifyDataSetChanged();
}

@Override
public int getItemCount() {
    // With an empty inner adapter no headers are shown either.
    return (hasData) ? innerAdapter.getItemCount() + sections.size() : 0;
    }

@Override
public long getItemId(int position) {
    // Header ids count down from Integer.MAX_VALUE by section index: the first header gets
    // MAX_VALUE, the second MAX_VALUE - 1.
    return isHeader(position)
            ? Integer.MAX_VALUE - sections.indexOfKey(position)
            : innerAdapter.getItemId(toInnerPosition(position));
    }

@Override
public int getItemViewType(int position) {
    // Type 0 is reserved for headers, so inner types are shifted up by one and onCreateViewHolder
    // shifts them back; an inner type of -1 would collide with headers.
    return isHeader(position)
            ? 0
            : innerAdapter.getItemViewType(toInnerPosition(position)) + 1;
    }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
    if (isHeader(position)) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) sectionViewHolder;
        headerHolder.titleView.setText(((Section) sections.get(position)).title);
    } else {
        // This holder came from innerAdapter.onCreateViewHolder, because non-header types map back
        // to inner types.
        innerAdapter.onBindViewHolder(sectionViewHolder, toInnerPosition(position));
    }
}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
    if (itemType == 0) {
        View view = LayoutInflater.from(context).inflate(headerLayout, parent, false);
        return new HeaderViewHolder(view, headerTextId);
    } else {
        return innerAdapter.onCreateViewHolder(parent, itemType - 1);
    }
}


}
