/*
 * Feeds an adapter view from any list: the count and items come from the list, while each row view
 * is built by the Inter_ListView callback.
 */
package ir.renvidex.mahdekodak.ListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over the list it is given; each cell is made by the caller's Inter_ListView.
 */
public class AdapterListView extends BaseAdapter {
    List<?> list;
    Inter_ListView inter_listview;

    public AdapterListView(Context context, List<?> list, Inter_ListView inter_listview) {
        this.list = list;
        this.inter_listview = inter_listview;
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
        // Item ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Whether convertView is reused or a new row is inflated is left to the callback.
        return inter_listview.OnBind(position, convertView, parent);
    }

    public interface Inter_ListView {
        View OnBind(int position, View convertView, ViewGroup parent);
    }
}
