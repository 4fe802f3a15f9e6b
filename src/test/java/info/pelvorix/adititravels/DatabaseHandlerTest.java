/*
 * Checks DatabaseHandler under Robolectric: which rows each trip and fuel query returns, their
 * order, which columns are read back, and which trip columns an update changes. Each test counts
 * only the rows it adds itself. The helpers fill the fields a test does not care about with fixed
 * values. column() reads a single column out of a cursor.
 */
package info.pelvorix.adititravels;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import info.pelvorix.adititravels.dbenity.Fuel;
import info.pelvorix.adititravels.dbenity.Trip;
import info.pelvorix.adititravels.dbmangaer.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own handler.
     */
    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Reads the cursor to its end and closes it, so the cursor cannot be used again afterwards.
     */
    static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    void addTrip(String name, String startdate, String driverid) {
        // Every trip gets meters 1200 to 1350 with total "150" and sync flag "1"; only the name,
        // start date and driver vary.
        db.addTrip(new Trip(name, startdate, "2026-12-20", "08:00", "18:00", "1200", "1350", "150", "300", driverid, "Sunil Patil", "1"));
    }

    void addFuel(String date, String driverid, String fueltypeid) {
        // The arguments after the leading null are date, litres, rate, amount, meter, pump name,
        // payment mode "6", driver, vehicle "31", user name, card and fuel type, the same order
        // the assertion below reads them back in.
        db.addFuel(new Fuel(null, date, "10", "2.5", "25.0", "5000", "HP Pump", "6", driverid, "31", "ramesh", "4111", fueltypeid));
    }

    @Test
    public void tripCursorsFilterAndOrderByStartDate() {
        addTrip("middle", "2026-12-10", "101");
        addTrip("other driver", "2026-12-01", "102");
        addTrip("newest", "2026-12-15", "101");
        addTrip("oldest", "2026-11-30", "101");

        // The per-driver cursor leaves out driver 102 and sorts by start date, newest first:
        // 12-15, 12-10, then 11-30.
        assertEquals(List.of("newest", "middle", "oldest"), column(db.getAllTripCursorForDriver("101"), "name"));
        // The all-trips cursor includes every driver and sorts oldest first, the opposite of the
        // per-driver cursor.
        assertEquals(List.of("oldest", "other driver", "middle", "newest"), column(db.getAllTripCursor(), "name"));
    }

    @Test
    public void getAllTripReadsEachColumnAndUpdateKeepsNameAndStartDate() {
        addTrip("Pune to Mumbai", "2026-12-17", "101");
        Trip stored = db.getAllTrip().get(0);
        // Expects the sync flag to read back as "0", although the helper passed "1".
        assertEquals(List.of("Pune to Mumbai", "2026-12-17", "2026-12-20", "08:00", "18:00", "101", "Sunil Patil", "0"),
                List.of(stored.getName(), stored.getStartdate(), stored.getEnddate(), stored.getStarttime(),
                        stored.getEndtime(), stored.getDriverid(), stored.getOfficerselected(), stored.getSyncflag()));

        // The new name and start date are given on purpose, so the next assertion can show the
        // update leaves them out.
        db.updateTrip(new Trip("renamed", "2000-01-01", "2026-12-21", "09:00", "19:00", "1200", "1500", "300", "450", "101", "Meena Das", "1"), stored.getId());

        Trip updated = db.getAllTrip().get(0);
        // The update changes the end date, end time and officer, while the name and start date
        // keep their stored values.
        assertEquals(List.of("Pune to Mumbai", "2026-12-17", "2026-12-21", "19:00", "Meena Das"),
                List.of(updated.getName(), updated.getStartdate(), updated.getEnddate(), updated.getEndtime(), updated.getOfficerselected()));
        // The end meter is compared as a number, so any numeric text form of 1500 passes.
        assertEquals(1500.0, Double.parseDouble(updated.getEndmeter()), 0);
    }

    @Test
    public void fuelCallsFilterByDriverNewestFirstAndReadEachColumn() {
        addFuel("2026-12-10", "101", "8");
        addFuel("2026-12-15", "101", "9");
        addFuel("2026-12-20", "102", "7");

        // Only driver 101's rows appear, newest date first: 12-15 (type 9), then 12-10 (type 8).
        assertEquals(List.of("9", "8"), column(db.getAllFuelDriverCursor("101"), "fueltypeid"));
        // The all-fuel cursor is also newest first, so driver 102's 12-20 entry (type 7) comes
        // first.
        assertEquals(List.of("7", "9", "8"), column(db.getAllFuelCursor(), "fueltypeid"));
        // getAllFuel returns the 12-10 row first, the first one inserted, not the newest-first
        // order the cursors use.
        Fuel fuel = db.getAllFuel().get(0);
        assertEquals(List.of("2026-12-10", "10", "2.5", "HP Pump", "6", "101", "31", "ramesh", "8", "4111"),
                List.of(fuel.getDate(), fuel.getNoOfLiter(), fuel.getRate(), fuel.getPetrolPumpName(), fuel.getModeOfPayment(),
                        fuel.getDriverId(), fuel.getVehicleId(), fuel.getUsername(), fuel.getFueltypeid(), fuel.getCardno()));
    }
}
