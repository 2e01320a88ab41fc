/*
 * Binds a list of ImageItem objects to grid cells: the ArrayAdapter base holds the list and the
 * count, and getView fills one cell per position. It reuses the recycled view that the grid passes
 * in when there is one, and otherwise inflates the given layout, which must hold an ImageView with
 * id image and a TextView with id text.
 */
package files.photo.flag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cyberflame.kashmir.news.photo.flag.kashmirday.R;

import java.util.ArrayList;

/**
 * Adapter of the frame grid: each ImageItem is shown in its own copy of the given layout.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem>
{
    private final int layoutResourceId;

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data)
    {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        if (row == null)
        {
            // Inflating against the parent without attaching it gives the cell the grid's layout
            // parameters, and the grid adds the view itself.
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        ImageItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.image)).setImageBitmap(item.getImage());
        ((TextView) row.findViewById(R.id.text)).setText(item.getTitle());
        return row;
    }
}
