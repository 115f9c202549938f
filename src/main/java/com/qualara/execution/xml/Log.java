/*
 * Carries one entry as XML simple content: a text body, a timestamp and a LogStateType state, with
 * Castor methods to validate it and read or write it as XML. The no-argument constructor leaves
 * the body as the empty string, while the String constructor copies the given value into it.
 */
package com.qualara.execution.xml;

import com.qualara.execution.xml.types.LogStateType;

import java.io.Reader;
import java.io.Writer;
import java.util.Date;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Log implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/
    
    public Log() {
        super();
        setContent(_content);
    }

    /**
     * new String(defaultValue) makes a copy; a null argument throws inside the try and is rethrown
     * as a RuntimeException with a fixed message.
     */
    public Log(java.lang.String defaultValue) {
        super();
        try {
            _content = new String(defaultValue);
        } catch (Exception e) {
            throw new RuntimeException("Unable to cast default value for simple content!");
        }
    }

    /**
     * Starts as the empty string, so getContent returns null only after setContent is given null.
     */
    private java.lang.String _content = "";

    public String getContent(){
        return this._content;
    }

    private Date _stamp;

    public Date getStamp() {
        return this._stamp;
    }

    private LogStateType _state;

    public LogStateType getState() {
        return this._state;
    }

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

    public void setContent(String content) {
        this._content = content;
    }

    public void setStamp(Date stamp) {
        this._stamp = stamp;
    }

    public void setState(LogStateType state) {
        this._state = state;
    }

    public static Log unmarshalLog(
            Reader reader
    )
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Log) Unmarshaller.unmarshal(Log.class,reader);
    }

    /**
     * Each call creates a fresh Castor Validator and checks this entry; isValid turns the outcome
     * into a boolean.
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator=new Validator();
        validator.validate(this);
    }
}
