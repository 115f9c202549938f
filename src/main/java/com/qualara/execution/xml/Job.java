/*
 * Holds an identifier, a Java class name, repository location and credentials, a marker and
 * schedule parameters, plus an ordered list of Log entries, and converts itself to and from XML
 * through Castor. It is filled by the setters or built by unmarshalJob from a Reader, then written
 * out with either marshal overload. Every log accessor works on one Vector, so indexes used by
 * getLog, setLog and removeLogAt share a single order.
 */
package com.qualara.execution.xml;

import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Job implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    private String _javaClass;

    public Job() {
        super();
    }

    /**
     * Starts empty, keeps insertion order and accepts duplicates and nulls, so getLogCount counts
     * every add.
     */
    private Vector<Log> _logList = new Vector<>();

    public void addLog(Log vLog)
    throws IndexOutOfBoundsException {
        _logList.addElement(vLog);
    }

    /**
     * Inserts and shifts later entries right; index may equal the size to append, while a negative
     * index or one above the size makes Vector throw IndexOutOfBoundsException.
     */
    public void addLog(int index, Log vLog)
    throws IndexOutOfBoundsException {
        _logList.add(index, vLog);
    }

    public Enumeration<Log> enumerateLog() {
        return _logList.elements();
    }

    public String getJavaClass() {
        return this._javaClass;
    }


    public String getJobID() {
        return this._jobID;
    }

    /**
     * The explicit check builds a readable message; on an empty list getLog(0) fails with "not in
     * range [0..-1]" because the upper bound printed is size minus one.
     */
    public Log getLog(int index)
    throws IndexOutOfBoundsException {
        if (index < 0 || index >= _logList.size()) {
            throw new IndexOutOfBoundsException("getLog: Index value '" + index + "' not in range [0.." + (_logList.size() - 1) + "]");
        }
        return (Log) _logList.get(index);
    }

    /**
     * The zero-length argument lets toArray allocate an array matching getLogCount, so changing
     * the result does not alter the list.
     */
    public Log[] getLog() {
        Log[] array = new Log[0];
        return (Log[]) _logList.toArray(array);
    }

    public int getLogCount() {
        return _logList.size();
    }

    public String getMarker() {
        return this._marker;
    }

    public String getRepositoryId() {
        return this._repositoryId;
    }

    public String getRepositoryPassword() {
        return this._repositoryPassword;
    }

    public String getRepositoryUrl() {
        return this._repositoryUrl;
    }

    public String getRepositoryUserid() {
        return this._repositoryUserid;
    }

    public ScheduleParameters getScheduleParameters() {
        return this._scheduleParameters;
    }

    /**
     * Any ValidationException becomes false and its reason is lost; call validate directly to see
     * it.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllLog() {
        _logList.clear();
    }

    public boolean removeLog(Log vLog) {
        boolean removed = _logList.remove(vLog);
        return removed;
    }

    /**
     * No range check here, so a bad index reaches Vector.remove, which throws
     * ArrayIndexOutOfBoundsException.
     */
    public Log removeLogAt(int index) {
        Object obj = _logList.remove(index);
        return (Log) obj;
    }

    public void setJavaClass(String javaClass) {
        this._javaClass = javaClass;
    }

    public void setJobID(String jobID) {
        this._jobID = jobID;
    }

    public void setLog(int index, Log vLog)
    throws IndexOutOfBoundsException {
        if (index < 0 || index >= _logList.size()) {
            throw new IndexOutOfBoundsException("setLog: Index value '" + index + "' not in range [0.." + (_logList.size() - 1) + "]");
        }
        _logList.set(index, vLog);
    }

    /**
     * Clears first, then adds in array order, so an empty array leaves no logs and a null array
     * throws NullPointerException after the clear.
     */
    public void setLog(Log[] vLogArray) {
        _logList.clear();
        for (int i = 0; i < vLogArray.length; i++) {
                _logList.add(vLogArray[i]);
        }
    }

    public void setMarker(String marker) {
        this._marker = marker;
    }

    public void setRepositoryId(String repositoryId) {
        this._repositoryId = repositoryId;
    }

    public void setRepositoryPassword(String repositoryPassword) {
        this._repositoryPassword = repositoryPassword;
    }

    public void setRepositoryUrl(String repositoryUrl) {
        this._repositoryUrl = repositoryUrl;
    }

    public void setRepositoryUserid(String repositoryUserid) {
        this._repositoryUserid = repositoryUserid;
    }

    public void setScheduleParameters(ScheduleParameters scheduleParameters) {
        this._scheduleParameters = scheduleParameters;
    }

    public static Job unmarshalJob(
            Reader reader
    )
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Job) Unmarshaller.unmarshal(Job.class,reader);
    }

    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator=new Validator();
        validator.validate(this);
    }

    private String _jobID;

    private String _repositoryUrl;

    private String _repositoryUserid;

    private String _repositoryPassword;

    private String _repositoryId;

    private String _marker;

    private ScheduleParameters _scheduleParameters;


}
