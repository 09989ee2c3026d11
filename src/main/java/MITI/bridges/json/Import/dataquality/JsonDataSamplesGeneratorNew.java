/*
 * Writes a shortened JSON copy of what the reader streams, using a Jackson generator on a
 * StringWriter. Each array keeps at most three elements, strings are cut to 36 characters plus "
 * ...", and the final text is capped at 10,240 characters. Calls arrive from JsonProfilingReader
 * with its frame stack, which this class reads but never changes. Once an array passes its element
 * limit, output is muted until that array closes, and each completed root-level sample resets the
 * writer.
 */
package MITI.bridges.json.Import.dataquality;

import MITI.bridges.json.Import.JsonProfilingReader.ArrayDataContext;
import MITI.bridges.json.Import.JsonProfilingReader.JsonParent;
import MITI.bridges.json.Import.metadata.DbType;
import MITI.messages.MIRModelBridge.BLIB;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Stack;

public class JsonDataSamplesGeneratorNew {

    private final int arrayElementsCntLimit = 3;
    private final int textValuesLengthLimit = 36;

    private JsonFactory jsonFactory = new JsonFactory();
    private JsonGenerator generator = null;
    private Writer writer = null;

    private long samplesCnt = 0;
    /**
     * When samplesCnt equals this, testEndSample keeps the current text instead of resetting it.
     */
    private long samplesCntMax = 100;

    /**
     * The Throwable is created here, so stack frame 0 is this method and frame 1 is its caller;
     * the log line is the caller's name directly followed by the message.
     */
    private void processException(final IOException e) {
        final StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        final String curMethodName = stackTrace[1].getMethodName();
        final String msg = curMethodName + e.getMessage();
        BLIB.DBG_DEBUG.log(msg);
    }

    public String getJsonText() {
        try {
            // Closing the generator flushes any buffered output into the writer before the text is
            // read.
            generator.close();
        } catch (IOException ex) {
            processException(ex);
        }

        final String jsonTxt = writer.toString();
        // 10 * 1024 = 10,240 characters; longer text is cut there.
        if (jsonTxt.length() > 10 * 1024) {
            return jsonTxt.substring(0, 10 * 1024);
        }
        return jsonTxt;
    }

    public JsonDataSamplesGeneratorNew() {
        initSamplesGenerator();
    }

    private void initSamplesGenerator() {
        try {
            writer = new StringWriter();
            generator = jsonFactory.createGenerator(writer);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private boolean isFinished() {
        if (this.samplesCntMax > 0 && this.samplesCnt == this.samplesCntMax) {
            return true;
        }
        return false;
    }

    /**
     * The array frame whose next element was refused. While it is set, every write is skipped,
     * nested arrays and objects included, until closeArray receives that same frame.
     */
    private JsonParent elementsLimitExceededArray = null;

    boolean isElementsLimitExceededArrayNotFinished() {
        return this.elementsLimitExceededArray != null;
    }

    public void startObject(Stack<JsonParent> stack) {
        if (isElementsLimitExceededArrayNotFinished()) {
            return;
        }

        // The new object frame is already on top, so size - 2 is its container. For example, after
        // three objects have been closed in an array, its elementsCount is 3 and a fourth object
        // mutes output.
        final JsonParent prevParent = stack.get(stack.size() - 2);
        if (prevParent.isArray()) {
            final ArrayDataContext ctx = prevParent.getArray();

            if (!this.isRootArray(ctx)) {
                if (ctx.elementsCount == arrayElementsCntLimit) {
                    this.elementsLimitExceededArray = prevParent;
                    return;
                }
            }
        }

        try {
            generator.writeStartObject();
        } catch (IOException ex) {
            processException(ex);
        }
    }

    public boolean endObject(Stack<JsonParent> stack) {
        if (isElementsLimitExceededArrayNotFinished()) {
            return true;
        }
        try {
            generator.writeEndObject();
        } catch (IOException ex) {
            processException(ex);
        }
        return testEndSample(stack);
    }

    /**
     * Each value or object ending at root depth counts one sample. Only when the count equals
     * samplesCntMax does it log and return false, keeping the generator. Otherwise it swaps in a
     * fresh writer and generator, dropping the text written so far.
     */
    private boolean testEndSample(final Stack<JsonParent> stack) {
        if (isParentRoot(stack)) {
            ++this.samplesCnt;
            if (isFinished()) {
                final String msg = String.format("Profiling has been completed for %d objects.", this.samplesCnt);
                BLIB.DBG_DEBUG.log(msg);
                return false;
            } else {
                initSamplesGenerator();
            }
        }

        return true;
    }

    public void addField(String name) {
        if (isElementsLimitExceededArrayNotFinished()) {
            return;
        }
        try {
            generator.writeFieldName(name);
        } catch (IOException ex) {
            processException(ex);
        }
    }

    /**
     * Returns true when muted or when the sample continues, and false when testEndSample reports
     * the limit. For [1,2,3,4,5] it writes 1, 2 and 3; at 4 the count is 3, so the array is marked
     * and both 4 and 5 are dropped.
     */
    public boolean addValue(Stack<JsonParent> stack, JsonParent top, DbType.FieldType type, String value) {

        if (isElementsLimitExceededArrayNotFinished()) {
            return true;
        }

        if (top.isArray()) {
            final ArrayDataContext ctx = top.getArray();
            if (!this.isRootArray(ctx)) {
                if (ctx.elementsCount == arrayElementsCntLimit) {
                    this.elementsLimitExceededArray = top;
                    return true;
                }
            }
        }

        try {
            switch (type) {
                case STRING:
                    // A 40-character string becomes its first 36 characters followed by " ...".
                    if (value.length() > textValuesLengthLimit) {
                        value = value.substring(0, textValuesLengthLimit) + " ...";
                    }
                    generator.writeString(value);
                    break;
                case LONG:
                case DOUBLE:
                case BOOLEAN:
                    // Numbers and booleans are written as the parser's raw text, unquoted.
                    generator.writeRawValue(value);
                    break;
                case REFERENCED_DOCUMENT:
                case TIMESTAMP:
                case OBJECT_ID:
                case DATE:
                case EMBEDDED_DOCUMENT:
                case SYMBOL:
                    generator.writeString(value);
                    break;
                case NULL:
                    generator.writeNull();
                    break;
                default:
                    BLIB.DBG_DEBUG.log("Undefined filed type " + type);
                    break;
            }
        } catch (IOException ex) {
            processException(ex);
        }

        return testEndSample(stack);
    }

    public void openArray(ArrayDataContext arr) {
        if (isElementsLimitExceededArrayNotFinished()) {
            return;
        }

        if (this.isRootArray(arr)) {
            return;
        }

        try {
            generator.writeStartArray();
        } catch (IOException ex) {
            processException(ex);
        }
    }

    private boolean isRootArray(ArrayDataContext ctx) {
        return false;
    }

    public long getProcessedSamplesCount() {
        return this.samplesCnt;
    }

    /**
     * True when the stack is root plus one frame, as for 5 in [5], or root, an array and one more
     * frame, as for 1 in [[1]]. For {"a":1} the stack is root, object, a, so the value does not
     * count.
     */
    boolean isParentRoot(final Stack<JsonParent> stack) {
        if (stack.size() == 2) {
            return true;
        }
        if (stack.get(1).isArray()) {
            if (stack.size() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * The mark is cleared first so the muted array's own closing bracket is written. An inner
     * array inside a muted array stays silent, because only one array is muted at a time.
     */
    public void closeArray(final Stack<JsonParent> stack, JsonParent prevParent, ArrayDataContext parent) {
        if (prevParent.equals(this.elementsLimitExceededArray)) {
            this.elementsLimitExceededArray = null;
        }

        if (isElementsLimitExceededArrayNotFinished()) {
            return;
        }

        if (this.isRootArray(parent)) {
            return;
        }

        try {
            generator.writeEndArray();
        } catch (IOException ex) {
            processException(ex);
        }
    }

    public void close() throws IOException {
        generator.close();
    }

}
