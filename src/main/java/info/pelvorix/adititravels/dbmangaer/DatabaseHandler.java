/*
 * Stores trips and fuel purchases in a local SQLite database through Android's SQLiteOpenHelper,
 * which calls onCreate when the database is first made and onUpgrade when the version rises. The
 * add and update methods open a writable connection, write one row from a Trip or Fuel with its
 * sync flag set to "0", and then close the connection. The list methods read every row into new
 * objects and close their cursor. The cursor methods return an open cursor that adds an _id alias
 * of id, the column name Android's CursorAdapter requires, and leave closing it to the caller.
 */
package info.pelvorix.adititravels.dbmangaer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import info.pelvorix.adititravels.dbenity.Fuel;
import info.pelvorix.adititravels.dbenity.Trip;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 6;

	// Database Name
	private static final String DATABASE_NAME = "aditiTravel";

	// Table names
	private static final String TABLE_Trip = "trips";

	private static final String TABLE_Fuel = "fuel";
	
	
	// Trip table column names
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_STARTDATE = "startdate";
	private static final String KEY_ENDDATE = "enddate";
	private static final String KEY_STARTTIME = "starttime";
	private static final String KEY_ENDTIME = "endtime";
	private static final String KEY_STARTMETER = "startmeter";
	private static final String KEY_ENDMETER = "endmeter";
	private static final String KEY_METERTOTAL = "metertotal";
	private static final String KEY_EXPENSE = "expense";
	private static final String KEY_DRIVERID = "driverid";
	private static final String KEY_OFFICERSELECTED = "officerselected";
	private static final String KEY_SYNCFLAG = "syncflag";
	
	

	/**
	 * Same value as KEY_ID, so both tables key on a column named id.
	 */
	private static final String KEY_FUELID = "id";
	private static final String KEY_DATE = "fueldate";
	private static final String KEY_NOOFLITERS = "noofliters";
	private static final String KEY_RATE = "rate";
	private static final String KEY_FUELAMOUNT = "fuelamount";
	private static final String KEY_METERREADING = "meterreading";
	private static final String KEY_PETROLPUMPNAME = "petrolpumpname";
	private static final String KEY_MODEOFPAYMENT = "modeofpayment";
	/**
	 * Written in mixed case, but SQLite ignores case in column names, so the lower-case driverid
	 * filter in getAllFuelDriverCursor still matches this column.
	 */
	private static final String KEY_FUELDRIVERID = "driverId";
	private static final String KEY_VEHICLEID = "vehicleId";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_FUELTYPEID = "fueltypeid";
	private static final String KEY_CARDNO = "cardno";

	/**
	 * Declared INTEGER in the fuel table, unlike TEXT in trips. SQLite's type affinity stores the
	 * string "0" from addFuel as the integer 0.
	 */
	private static final String KEY_FUELSYNCFLAG = "syncflag";

	/**
	 * Passing the version here makes the helper call onUpgrade when the installed database is
	 * older. onUpgrade drops and recreates both tables, which discards every stored trip and fuel
	 * row.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order fixes the positions getAllTrip reads by index: id 0, name 1, dates 2
		// and 3, times 4 and 5, meter and expense values 6 to 9, officerselected 10, driverid 11
		// and syncflag 12.
		String CREATE_TRIP_TABLE = "CREATE TABLE " + TABLE_Trip + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NAME
				+ " TEXT," + KEY_STARTDATE + " TEXT," + KEY_ENDDATE + " TEXT,"
				+ KEY_STARTTIME + " TEXT," + KEY_ENDTIME + " TEXT,"
				+ KEY_STARTMETER + " REAL," + KEY_ENDMETER + " REAL,"
				+ KEY_METERTOTAL + " REAL," + KEY_EXPENSE + " REAL,"
				+ KEY_OFFICERSELECTED + " TEXT," + KEY_DRIVERID + " TEXT,"
				+ KEY_SYNCFLAG + " TEXT" + ")";
		// Litres and rate are TEXT, while amount and meter reading are REAL, so those two come
		// back in floating form. For example, 500 is returned as 500.0.
		String CREATE_FUEL_TABLE = "CREATE TABLE " + TABLE_Fuel + "("
				+ KEY_FUELID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_DATE + " TEXT," + KEY_NOOFLITERS + " TEXT," + KEY_RATE
				+ " TEXT," + KEY_FUELAMOUNT + " REAL," + KEY_METERREADING
				+ " REAL," + KEY_PETROLPUMPNAME + " TEXT,"
				+ KEY_MODEOFPAYMENT + " TEXT," + KEY_FUELDRIVERID + " TEXT,"
				+ KEY_VEHICLEID + " TEXT," + KEY_USERNAME + " TEXT,"
				+ KEY_FUELTYPEID + " TEXT," + KEY_CARDNO + " TEXT,"
				+ KEY_FUELSYNCFLAG + " INTEGER"  + ")";

		// Runs only when no database exists yet. An existing install gets new columns only through
		// a version bump and onUpgrade.
		db.execSQL(CREATE_TRIP_TABLE);
		db.execSQL(CREATE_FUEL_TABLE);
		Log.d("TravelApp", "Database Created");
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Trip);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Fuel);

		// Create tables again
		onCreate(db);
	}

	// Adding new trip
	public void addTrip(Trip trip) {
		// The first call may run onCreate or onUpgrade, so the first add can also build the
		// tables.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, trip.getName());
		values.put(KEY_STARTDATE, trip.getStartdate());
		values.put(KEY_ENDDATE, trip.getEnddate());
		values.put(KEY_STARTTIME, trip.getStarttime());
		values.put(KEY_ENDTIME, trip.getEndtime());
		values.put(KEY_STARTMETER, trip.getStartmeter());
		values.put(KEY_ENDMETER, trip.getEndmeter());
		values.put(KEY_METERTOTAL, trip.getMetertotal());
		values.put(KEY_EXPENSE, trip.getExpense());
		values.put(KEY_DRIVERID, trip.getDriverid());
		values.put(KEY_OFFICERSELECTED, trip.getOfficerselected());	
		// The trip's own syncflag is ignored, and every new row starts at "0".
		values.put(KEY_SYNCFLAG, "0");
		// The row id that insert returns, or -1 on failure, is not passed back to the caller.
		db.insert(TABLE_Trip, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Overwrites the row with the given id but leaves name and startdate as they were, and resets
	 * syncflag to "0". A null id becomes the text "null" through String.valueOf and matches no
	 * row.
	 */
	public void updateTrip(Trip trip, String id) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ENDDATE, trip.getEnddate());
		values.put(KEY_STARTTIME, trip.getStarttime());
		values.put(KEY_ENDTIME, trip.getEndtime());
		values.put(KEY_STARTMETER, trip.getStartmeter());
		values.put(KEY_ENDMETER, trip.getEndmeter());
		values.put(KEY_METERTOTAL, trip.getMetertotal());
		values.put(KEY_EXPENSE, trip.getExpense());
		values.put(KEY_DRIVERID, trip.getDriverid());
		values.put(KEY_OFFICERSELECTED, trip.getOfficerselected());
		values.put(KEY_SYNCFLAG, "0");
		db.update(TABLE_Trip, values, "id=?", new String[] { String.valueOf(id) });

		db.close(); // Closing database connection
	}

	// Getting All Trips
	public List<Trip> getAllTrip() {
		// Returns an empty list, never null, when the table is empty, because moveToFirst then
		// returns false.
		List<Trip> tripList = new ArrayList<Trip>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_Trip;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Trip trip = new Trip();
				trip.setId(cursor.getString(0));
				trip.setName(cursor.getString(1));
				trip.setStartdate(cursor.getString(2));
				trip.setEnddate(cursor.getString(3));
				trip.setStarttime(cursor.getString(4));
				trip.setEndtime(cursor.getString(5));
				trip.setStartmeter(cursor.getString(6));
				trip.setEndmeter(cursor.getString(7));
				trip.setMetertotal(cursor.getString(8));
				trip.setExpense(cursor.getString(9));
				// Index 10 is officerselected and 11 is driverid, which follows the table's column
				// order.
				trip.setOfficerselected(cursor.getString(10));
				trip.setDriverid(cursor.getString(11));
				trip.setSyncflag(cursor.getString(12));
				// Adding trip to list
				tripList.add(trip);
			} while (cursor.moveToNext());
		}
		// Only the cursor is closed here, and the helper keeps the database connection open.
		cursor.close();

		// return trip list
		return tripList;
	}

	/**
	 * Returns all trips with the oldest start date first. DATE() gives NULL for text SQLite's date
	 * functions cannot read, such as day/month/year, and those rows sort first.
	 */
	public Cursor getAllTripCursor() {
		// Select All Query
		String selectQuery = "SELECT t.*,t.id as _id FROM " + TABLE_Trip+ " as t ORDER BY DATE(startdate) ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// The caller owns this open cursor and must close it.
		return cursor;
	}
	
	
	/**
	 * Same as getAllTripCursor for one driver, but with the newest date first, so rows whose date
	 * cannot be read come last.
	 */
	public Cursor getAllTripCursorForDriver(String driver) {
		String selectQuery = "SELECT t.*,t.id as _id FROM " + TABLE_Trip+ " as t where driverid=? ORDER BY DATE(startdate) DESC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(driver) });

		return cursor;
	}

	// Adding new Fuel
	public void addFuel(Fuel fuel) {
		// Fuel has no sync field, so the flag is set below. cardno and fueltypeid are null if the
		// Fuel came from the ten-argument constructor.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DATE, fuel.getDate());
		values.put(KEY_NOOFLITERS, fuel.getNoOfLiter());
		values.put(KEY_RATE, fuel.getRate());
		values.put(KEY_FUELAMOUNT, fuel.getFuelAmount());
		values.put(KEY_METERREADING, fuel.getMeterReading());
		values.put(KEY_PETROLPUMPNAME, fuel.getPetrolPumpName());
		values.put(KEY_MODEOFPAYMENT, fuel.getModeOfPayment());
		values.put(KEY_FUELDRIVERID, fuel.getDriverId());
		values.put(KEY_VEHICLEID, fuel.getVehicleId());
		values.put(KEY_USERNAME, fuel.getUsername());
		values.put(KEY_FUELTYPEID, fuel.getFueltypeid());
		values.put(KEY_CARDNO, fuel.getCardno());
		values.put(KEY_FUELSYNCFLAG, "0");
		db.insert(TABLE_Fuel, null, values);
		db.close(); // Closing database connection
	}

	// Getting All Fuel
	public List<Fuel> getAllFuel() {
		List<Fuel> fuelList = new ArrayList<Fuel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_Fuel;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// Columns are looked up by name here, unlike in getAllTrip, so their order does
				// not matter. The syncflag column is not read.
				Fuel fuel = new Fuel();
				// Concatenating with "" would turn a null into the text "null", but id is an
				// autoincrement key, so every row has one.
				fuel.setId("" + cursor.getString(cursor.getColumnIndex("id")));

				fuel.setDate(cursor.getString(cursor.getColumnIndex("fueldate")));
				fuel.setNoOfLiter(cursor.getString(cursor
						.getColumnIndex("noofliters")));
				fuel.setRate(cursor.getString(cursor.getColumnIndex("rate")));
				fuel.setFuelAmount(cursor.getString(cursor
						.getColumnIndex("fuelamount")));
				fuel.setMeterReading(cursor.getString(cursor
						.getColumnIndex("meterreading")));
				fuel.setPetrolPumpName(cursor.getString(cursor
						.getColumnIndex("petrolpumpname")));
				fuel.setModeOfPayment(cursor.getString(cursor
						.getColumnIndex("modeofpayment")));
				fuel.setDriverId(cursor.getString(cursor
						.getColumnIndex("driverId")));
				fuel.setVehicleId(cursor.getString(cursor
						.getColumnIndex("vehicleId")));
				fuel.setUsername(cursor.getString(cursor
						.getColumnIndex("username")));
				fuel.setFueltypeid(cursor.getString(cursor
						.getColumnIndex("fueltypeid")));
				fuel.setCardno(cursor.getString(cursor
						.getColumnIndex("cardno")));
				// Adding fuel to list
				fuelList.add(fuel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return fuel list
		return fuelList;
	}

	/**
	 * Returns all fuel rows with the newest date first, and unreadable dates sort last.
	 */
	public Cursor getAllFuelCursor() {
		// Select All Query
		String selectQuery = "SELECT t.*,t.id as _id FROM " + TABLE_Fuel+ " as t ORDER BY DATE(fueldate) DESC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		return cursor;
	}
	
	/**
	 * Filters on the driverId column. As with the other cursor methods, the caller must close the
	 * result.
	 */
	public Cursor getAllFuelDriverCursor(String driverid) {
		String selectQuery = "SELECT t.*,t.id as _id FROM " + TABLE_Fuel+ " as t where driverid=? ORDER BY DATE(fueldate) DESC";
	
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(driverid) });

		return cursor;
	}
}
