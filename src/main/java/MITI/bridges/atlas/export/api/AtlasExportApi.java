/*
 * Wraps an HttpClient to post Atlas type definitions to the v2 typedefs endpoint and writes the
 * request and response as JSON files into a backup directory. Backup files can be numbered, with a
 * separate counter kept in memory for each base file name, so that repeated writes under one name
 * do not overwrite each other. In backup-only mode nothing is posted and only the files are
 * written. It also carries the entity and relationship chunk sizes and the skip-lineage flag for
 * callers.
 */
package MITI.bridges.atlas.export.api;

import MITI.MIRException;
import MITI.bridges.atlas.common.GenericUtils;
import MITI.bridges.atlas.common.HttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public class AtlasExportApi {
    private final HttpClient httpClient;
    private final String typesCreateUrl;
    private final File backupDir;
    private final boolean backupOnly;
    private final int relationshipsSplitSize;
    private final int entitiesSplitSize;
    private final boolean isSkipLineageSet;

    public AtlasExportApi(HttpClient httpClient, File backupDir, boolean backupOnly, int entitiesSplitSize, int relationshipsSplitSize, boolean isSkipLineageSet) {
        this.httpClient = httpClient;
        String baseUrl = httpClient != null? this.httpClient.getBaseUrl(): "";
        baseUrl += !baseUrl.endsWith("/") ? "/" : "";
        String apiUrl = baseUrl + "api/atlas/v2/";
        this.typesCreateUrl = apiUrl + "types/typedefs";
        this.backupDir = backupDir;
        this.backupOnly = backupOnly;
        this.relationshipsSplitSize = relationshipsSplitSize;
        this.entitiesSplitSize = entitiesSplitSize;
		this.isSkipLineageSet = isSkipLineageSet;
    }

    /**
     * Maps each base file name to the next number to hand out, which is 1 when the name has not
     * been seen.
     */
    final HashMap<String, Integer> fnameToCounter = new LinkedHashMap<>();

    /**
     * Zero-pads the counter to six digits, so the third call for a name returns "000003" and a
     * counter of 42 gives four zeros then "42". A counter with more than six digits is returned
     * unpadded, since the first loop step already appends it.
     */
    private String getFileNumber(String fname) {
        final Integer integer = fnameToCounter.get(fname);
        int ret = integer == null ? 1 : integer;
        fnameToCounter.put(fname, ret + 1);
        final int N = 6;
        final String sr = String.valueOf(ret);
        String res = "";
        for (int i = 0; i < N; i++) {
            if (i < N - sr.length()) {
                res += "0";
            } else {
                res += sr;
                break;
            }
        }
        return res;
    }

    /**
     * Does nothing when no backup directory is set or it does not exist. Every "." in the name is
     * replaced by the fraction, so with numbering, "Entities.json" becomes "Entities_000001.json".
     */
    public void backup(Object obj, String fname, boolean numberedList) {
        if (backupDir == null) return;
        if (!backupDir.exists()) return;
        final String fraction = numberedList ? "_" + getFileNumber(fname) + "." : ".";
        GenericUtils.backupResults(obj, new File(backupDir, fname.replace(".", fraction)));
    }

    /**
     * Sends nothing for a null or empty list, and otherwise wraps the list under the given key. In
     * backup-only mode the response file is written from a null response.
     */
    public void postTypeDefs(List typeDefs, String typeDefsKey, String backupFileName) throws MIRException {
        if (typeDefs == null || typeDefs.isEmpty()) return;
        Map<String, List> typesPayload = new LinkedHashMap<>();
        typesPayload.put(typeDefsKey, typeDefs);

        String response = null;
        if (!backupOnly)
            response = httpClient.post(typesCreateUrl, JSONObject.toJSONString(typesPayload)).toString();
        backup(typesPayload, backupFileName + ".json", false);
        backup(response, backupFileName + "Response.json", false);
    }

    /**
     * Returns the chunk size that AtlasEntitiesStore uses when it splits entity payloads into
     * backup files.
     */
    public int gerEntitiesSplitSize() {
        return entitiesSplitSize;
    }

    public int getRelationshipsSplitSize() {
        return relationshipsSplitSize;
    }

	public boolean isSkipLineageSet() {
		return isSkipLineageSet;
	}

}
