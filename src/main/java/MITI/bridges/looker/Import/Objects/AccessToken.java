package MITI.bridges.looker.Import.Objects;

import org.json.simple.JSONObject;

/**
 * The access token that the Looker login answers.
 */
public class AccessToken extends LookerBaseObject {

	public AccessToken(JSONObject json) {
		parse(json);
	}
}
