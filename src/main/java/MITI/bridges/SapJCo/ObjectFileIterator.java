/*
 * Iterates over a UTF-8 text file line by line and returns each line split on tabs into a String
 * array. The caller calls open before iterating and close afterwards. hasNext reads one line ahead
 * into _nextValues, and the next call to next hands that row back instead of reading again.
 * current returns the row most recently produced.
 */
package MITI.bridges.SapJCo;

import MITI.MIRException;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ObjectFileIterator implements ObjectIterator, Closeable {
    private File _file;
    private String[] _nextValues = null;
    private String[] _currValues = null;
    private BufferedReader _stream = null;

    public ObjectFileIterator(File file) {
        this._file = file;
    }

    public boolean check() {
        return _file.exists() && _file.isFile() && _file.canRead();
    }

    /**
     * With fail_on_error false, a file that cannot be opened leaves _stream null, so next returns
     * null and the iteration is empty.
     */
    public void open(boolean fail_on_error) throws MIRException {
        FileInputStream fstream = null;
        try {
            fstream = new FileInputStream(_file);
        } catch (IOException e) {
            if (fail_on_error)
                throw new MIRException(e.getMessage());
        }
        if (fstream != null) {
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            try {
                _stream = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void close() {
        if (_stream != null) {
            try {
                _stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            _stream = null;
        }
    }

    @Override
    public boolean hasNext() {
        // The lookahead goes through next, which also sets _currValues, so after hasNext the
        // current method already returns the upcoming row. A second hasNext without next returns
        // the same buffered row again.
        _nextValues = next();
        return _nextValues != null;
    }

    @Override
    public String[] next() {
        // A row buffered by hasNext is handed out once and then cleared, so the following call
        // reads a new line.
        if (_nextValues != null) {
            _currValues = _nextValues;
            _nextValues = null;
        } else {
            try {
                if (_stream != null) {
                    String line = _stream.readLine();
                    if (line != null) {
                        // -1 to keep the last element even if it is empty
                        _currValues = line.split("\t", -1);
                    } else {
                        _currValues = null;
                    }
                } else {
                    _currValues = null;
                }
            } catch (IOException e) {
                // A read error ends the iteration by returning null, the same result as end of
                // file.
                e.printStackTrace();
                _currValues = null;
            }
        }
        return _currValues;
    }

    @Override
    public void remove() {
        throw new RuntimeException("not implemented yet!");
    }

    @Override
    public String[] current() {
        return _currValues;
    }

}
