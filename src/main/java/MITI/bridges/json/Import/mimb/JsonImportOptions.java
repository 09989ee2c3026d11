/*
 * Adds two JSON settings to the shared import options: a flag that disables flattening, false
 * unless set, and an integer processing limit that stays zero until setLimit is called.
 */
package MITI.bridges.json.Import.mimb;

import MITI.bridges.file.common.bridge.ImportOptions;

public class JsonImportOptions extends ImportOptions {

    public static String PROCESSING_LIMIT = "-json.processing.limit.kb";
    private boolean disableFlattening = false;
    private int limit;

    public void setDisableFlattening(boolean disableFlattening) {
        this.disableFlattening = disableFlattening;
    }

    public boolean getDisableFlattening() {
        return disableFlattening;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
