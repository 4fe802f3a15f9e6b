/*
 * Renders trip rows from a database cursor into list items. The base class inflates a row with
 * newView when no recycled view is available. It then calls bindView with the cursor positioned on
 * that row, and bindView copies six text columns into the matching TextViews unchanged.
 */
package info.pelvorix.adititravels.util;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import info.pelvorix.adititravels.R;

public class AllTripCustomAdapter extends CursorAdapter {
    public AllTripCustomAdapter(Context context, Cursor cursor) {
        // Flag 0 turns off automatic requery and content observing, so refreshing the list needs a
        // new or changed cursor from the caller.
        super(context, cursor, 0);
    }
    
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.list_view_layout, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Find fields to populate in inflated template
		TextView tvid = view.findViewById(R.id.textViewid);
        TextView tvname = view.findViewById(R.id.tvName);
        TextView tvTotalKms = view.findViewById(R.id.tvTotalKms);
        TextView tvStartDate = view.findViewById(R.id.tvStartDate);
        TextView tvOffSelect = view.findViewById(R.id.tvoffSelect);
        TextView tvExpense = view.findViewById(R.id.tvExpense);
        
        // Extract properties from cursor	
        		
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String startdate = cursor.getString(cursor.getColumnIndexOrThrow("startdate"));
        String metertotal = cursor.getString(cursor.getColumnIndexOrThrow("metertotal"));
        String officerselected = cursor.getString(cursor.getColumnIndexOrThrow("officerselected"));
        String expense = cursor.getString(cursor.getColumnIndexOrThrow("expense"));
        String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        
        // Populate fields with extracted properties
		tvname.setText(name);
	    tvStartDate.setText(startdate);
		tvTotalKms.setText(metertotal);
		tvOffSelect.setText(officerselected);
		tvExpense.setText(expense);
		tvid.setText(id);
	}
}
