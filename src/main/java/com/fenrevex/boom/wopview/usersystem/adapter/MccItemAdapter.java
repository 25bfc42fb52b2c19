/*
 * Adapter for a country-code list with letter headers. setListData stores the rows and whether
 * they came from a search. getView gives a row a header when its section differs from the row
 * before it. Headers group correctly only when the list is already sorted by name, since rows
 * sharing a first letter must be adjacent.
 */
package com.fenrevex.boom.wopview.usersystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.friendssdk.server.network.model.Mcc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the country code list: the country's name and "+code". For the whole list (not a
 * search result) a row that starts a new first letter shows that letter above it.
 */
public class MccItemAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<Mcc> mList = new ArrayList<Mcc>();
    /**
     * True while the list is a search result, which shows no letter headers.
     */
    private boolean isSearch = false;

    public MccItemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setListData(List<Mcc> list, boolean isSearch) {
        // Stored as given, not copied; a null list becomes empty so getCount returns 0.
        mList = list == null ? new ArrayList<Mcc>() : list;
        this.isSearch = isSearch;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Mcc getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list does.
        return position;
    }

    /**
     * Upper-case first letter of the name, or "#" for a name that starts otherwise.
     */
    static String sectionOf(Mcc mcc) {
        String name = mcc == null ? null : mcc.getName();
        if (name == null || name.length() == 0) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        // Digits, punctuation and other non-letters fall into "#"; Locale.ROOT keeps the case
        // change free of locale rules such as Turkish dotted I.
        return Character.isLetter(c) ? String.valueOf(c).toUpperCase(Locale.ROOT) : "#";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows carry their holder in the tag, so findViewById runs only once per row
        // view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.w_usersystem_mcc_item, parent, false);
            holder = new ViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.mcc_item_letter);
            holder.name = (TextView) convertView.findViewById(R.id.mcc_item_name);
            holder.code = (TextView) convertView.findViewById(R.id.mcc_item_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Mcc mcc = mList.get(position);
        holder.name.setText(mcc.getName());
        holder.code.setText("+" + mcc.getMcc());
        String section = sectionOf(mcc);
        // A header goes on the first row and wherever the first letter changes: for Albania,
        // Algeria, Belgium the headers are A at position 0 and B at position 2.
        boolean header = !isSearch && (position == 0 || !section.equals(sectionOf(mList.get(position - 1))));
        if (header) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(section);
        } else {
            // GONE rather than INVISIBLE, so a recycled row that once had a header takes no extra
            // space.
            holder.letter.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView letter;
        TextView name;
        TextView code;
    }
}
