package app.pnd.chatall;

public class GetCallerDetails {

	public String OPARATOR_NAME;
	public String LOCATION;

	/**
	 * Returns null when data has 25 characters or fewer. Longer input is cut at the first ",1", so
	 * "Op,City,1..." gives operator "Op" and location "City". Without ",1", the whole data is split.
	 */
	public GetCallerDetails getDetails(String data) {
		GetCallerDetails getCallerDetails = null;
		// expected form: OPERATOR,LOCATION,1...
		if (data.length() > 25) {

			getCallerDetails = new GetCallerDetails();
			int end = data.indexOf(",1");
			String temp_data = end < 0 ? data : data.substring(0, end);

			String[] details = temp_data.split(",");
			if (details != null & details.length > 0) {
				getCallerDetails.OPARATOR_NAME = details[0];
			} else {
				getCallerDetails.OPARATOR_NAME = "Unknown";
			}
			if (details != null & details.length > 1) {
				getCallerDetails.LOCATION = details[1];
			} else {
				getCallerDetails.LOCATION = "Unknown";
			}
		}

		return getCallerDetails;
	}

}
