/*
 * Holds one fuel purchase as plain strings, with a getter and setter for each field and no checks
 * or conversion. DatabaseHandler.addFuel copies these fields into the fuel table, and getAllFuel
 * builds one object per row through the setters. The table's sync flag column has no matching
 * field here.
 */
package info.pelvorix.adititravels.dbenity;

public class Fuel {
	/**
	 * Every value, including litres, rate, amount and meter reading, is kept as text, so whoever
	 * reads it must parse it.
	 */
	String date;
	String noOfLiter;
	String rate;
	String fuelAmount;
	String meterReading;
	String petrolPumpName;
	String modeOfPayment;
	String driverId;
	String vehicleId;
	String username;
	/**
	 * Row id. It stays null for objects built with the ten-argument constructor until setId or
	 * getAllFuel fills it.
	 */
	String id;
	String cardno;
	String fueltypeid;

	public Fuel() {
	}

	/**
	 * Leaves id, cardno and fueltypeid null. A record saved straight from here stores null in the
	 * cardno and fueltypeid columns, and the table's autoincrement assigns its id.
	 */
	public Fuel(String date, String noOfLiter, String rate, String fuelAmount,
			String meterReading, String petrolPumpName, String modeOfPayment,
			String driverId, String vehicleId, String username) {
		super();
		this.date = date;
		this.noOfLiter = noOfLiter;
		this.rate = rate;
		this.fuelAmount = fuelAmount;
		this.meterReading = meterReading;
		this.petrolPumpName = petrolPumpName;
		this.modeOfPayment = modeOfPayment;
		this.driverId = driverId;
		this.vehicleId = vehicleId;
		this.username = username;
	}

	/**
	 * Takes id first and cardno then fueltypeid last. The other arguments follow the same order as
	 * in the shorter constructor.
	 */
	public Fuel(String id, String date, String noOfLiter, String rate,
			String fuelAmount, String meterReading, String petrolPumpName,
			String modeOfPayment, String driverId, String vehicleId,
			String username, String cardno, String fueltypeid) {
		super();
		this.id = id;
		this.date = date;
		this.noOfLiter = noOfLiter;
		this.rate = rate;
		this.fuelAmount = fuelAmount;
		this.meterReading = meterReading;
		this.petrolPumpName = petrolPumpName;
		this.modeOfPayment = modeOfPayment;
		this.driverId = driverId;
		this.vehicleId = vehicleId;
		this.username = username;
		this.cardno = cardno;
		this.fueltypeid = fueltypeid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNoOfLiter() {
		return noOfLiter;
	}

	public void setNoOfLiter(String noOfLiter) {
		this.noOfLiter = noOfLiter;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getFuelAmount() {
		return fuelAmount;
	}

	public void setFuelAmount(String fuelAmount) {
		this.fuelAmount = fuelAmount;
	}

	public String getMeterReading() {
		return meterReading;
	}

	public void setMeterReading(String meterReading) {
		this.meterReading = meterReading;
	}

	public String getPetrolPumpName() {
		return petrolPumpName;
	}

	public void setPetrolPumpName(String petrolPumpName) {
		this.petrolPumpName = petrolPumpName;
	}

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public void setModeOfPayment(String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getFueltypeid() {
		return fueltypeid;
	}

	public void setFueltypeid(String fueltypeid) {
		this.fueltypeid = fueltypeid;
	}

}
