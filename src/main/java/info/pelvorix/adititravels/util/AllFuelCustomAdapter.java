/*
 * Renders fuel-purchase rows from a database cursor into list items. The CursorAdapter base calls
 * newView to inflate a row layout only when no recycled row is available. It then calls bindView
 * for each position, with the cursor already moved to that row. bindView reads nine text columns,
 * writes them to the row's TextViews, and turns the fuel type and payment codes into labels.
 */
package info.pelvorix.adititravels.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import info.pelvorix.adititravels.R;

public class AllFuelCustomAdapter extends CursorAdapter {
    public AllFuelCustomAdapter(Context context, Cursor cursor) {
        // Flag 0 means the adapter neither requeries automatically nor registers a content
        // observer, so the caller must swap or change the cursor to refresh the list.
        super(context, cursor, 0);		
    }
    
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Passing parent with attachToRoot false gives the row the parent's layout params without
		// adding it; the list view attaches the row itself.
		return LayoutInflater.from(context).inflate(R.layout.list_view_fuel_layout, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Find fields to populate in inflated template
		TextView tvid = view.findViewById(R.id.tvfuelid);
        TextView tvname = view.findViewById(R.id.tvfuelpumpname);
        TextView tvNoOfLiters = view.findViewById(R.id.tvNoOfLiters);
        TextView tvfuelrate = view.findViewById(R.id.tvfuelrate);
        TextView tvFuelDate = view.findViewById(R.id.tvFuelDate);
        TextView tvmeterreading = view.findViewById(R.id.tvmeterreading);
        TextView tvTotalexp = view.findViewById(R.id.tvTotalexp);
        TextView tvfueltype = view.findViewById(R.id.tvfueltype);
        TextView tvmop= view.findViewById(R.id.tvmop);
		// Extract properties from cursor	
		
        String petrolpumpname = cursor.getString(cursor.getColumnIndexOrThrow("petrolpumpname"));
        String fueldate = cursor.getString(cursor.getColumnIndexOrThrow("fueldate"));
        String meterreading = cursor.getString(cursor.getColumnIndexOrThrow("meterreading"));
        String noofliters = cursor.getString(cursor.getColumnIndexOrThrow("noofliters"));
        String fuelamount = cursor.getString(cursor.getColumnIndexOrThrow("fuelamount"));
        String rate = cursor.getString(cursor.getColumnIndexOrThrow("rate"));
        String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        String fueltypeid = cursor.getString(cursor.getColumnIndexOrThrow("fueltypeid"));
        String modeofpayment = cursor.getString(cursor.getColumnIndexOrThrow("modeofpayment"));
        // Populate fields with extracted properties
		tvname.setText(petrolpumpname);
		tvNoOfLiters.setText(noofliters);
		tvfuelrate.setText(rate);
		tvFuelDate.setText(fueldate);
		tvmeterreading.setText(meterreading);
		tvTotalexp.setText(fuelamount);
		tvid.setText(id);
		// Type code 7 shows green Petrol, 8 blue Diesel and 9 gray CNG; any other code shows N/A.
		if(fueltypeid.equalsIgnoreCase("7"))
		{
			tvfueltype.setText("Petrol");
			tvfueltype.setTextColor(Color.GREEN);
		}
		else if(fueltypeid.equalsIgnoreCase("8"))
		{
			tvfueltype.setText("Diesel");
			tvfueltype.setTextColor(Color.BLUE);
		}
		else if(fueltypeid.equalsIgnoreCase("9"))
		{
			tvfueltype.setText("CNG");
			tvfueltype.setTextColor(Color.GRAY);
		}
		else
		tvfueltype.setText("N/A");
		// Payment code 5 shows Cash and 6 shows Card; anything else shows N/A.
		if(modeofpayment.equalsIgnoreCase("5"))
		{
			tvmop.setText("Cash");
		}
		else if(modeofpayment.equalsIgnoreCase("6"))
		{
			tvmop.setText("Card");
		}
		else 
		tvmop.setText("N/A");
	}
}
