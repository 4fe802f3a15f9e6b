/*
 * Holds one trip as plain strings, with a getter and setter for each field and no checks.
 * DatabaseHandler.addTrip and updateTrip copy selected fields into the trips table, and getAllTrip
 * rebuilds trips from rows through the setters.
 */
package info.pelvorix.adititravels.dbenity;

public class Trip {
	String name;
	String startdate;
	String enddate;
	String starttime;
	String endtime;
	/**
	 * Meter readings, the total and the expense are strings here, but the table declares them
	 * REAL. A stored 120 can therefore come back as 120.0.
	 */
	String startmeter;
	String endmeter;
	String metertotal;
	String expense;
	String driverid;
	String officerselected;
	/**
	 * Set by the constructors but ignored on save, because addTrip and updateTrip always write "0"
	 * to the table's sync column.
	 */
	String syncflag;
	String id;

	public Trip() {

	}

	/**
	 * Takes driverid before officerselected, while the trips table stores officerselected first.
	 * getAllTrip fills these two by column position through the setters rather than through this
	 * constructor.
	 */
	public Trip(String id, String name, String startdate, String enddate,
			String starttime, String endtime, String startmeter,
			String endmeter, String metertotal, String expense,
			String driverid, String officerselected, String syncflag) {
		super();
		this.id = id;
		this.name = name;
		this.startdate = startdate;
		this.enddate = enddate;
		this.starttime = starttime;
		this.endtime = endtime;
		this.startmeter = startmeter;
		this.endmeter = endmeter;
		this.metertotal = metertotal;
		this.expense = expense;
		this.driverid = driverid;
		this.officerselected = officerselected;
		this.syncflag = syncflag;

	}

	/**
	 * Same as the id-taking constructor but leaves id null, which suits a new trip whose id the
	 * table assigns on insert.
	 */
	public Trip(String name, String startdate, String enddate,
			String starttime, String endtime, String startmeter,
			String endmeter, String metertotal, String expense,
			String driverid, String officerselected, String syncflag) {
		super();
		this.name = name;
		this.startdate = startdate;
		this.enddate = enddate;
		this.starttime = starttime;
		this.endtime = endtime;
		this.startmeter = startmeter;
		this.endmeter = endmeter;
		this.metertotal = metertotal;
		this.expense = expense;
		this.driverid = driverid;
		this.officerselected = officerselected;
		this.syncflag = syncflag;

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getStartmeter() {
		return startmeter;
	}

	public void setStartmeter(String startmeter) {
		this.startmeter = startmeter;
	}

	public String getEndmeter() {
		return endmeter;
	}

	public void setEndmeter(String endmeter) {
		this.endmeter = endmeter;
	}

	public String getMetertotal() {
		return metertotal;
	}

	public void setMetertotal(String metertotal) {
		this.metertotal = metertotal;
	}

	public String getExpense() {
		return expense;
	}

	public void setExpense(String expense) {
		this.expense = expense;
	}

	public String getDriverid() {
		return driverid;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public String getOfficerselected() {
		return officerselected;
	}

	public void setOfficerselected(String officerselected) {
		this.officerselected = officerselected;
	}

	public String getSyncflag() {
		return syncflag;
	}

	public void setSyncflag(String syncflag) {
		this.syncflag = syncflag;
	}

}
