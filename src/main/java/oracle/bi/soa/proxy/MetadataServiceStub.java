/*
 * Sends four request-response SOAP operations of a metadata web service through an Axis2
 * ServiceClient: describing a table, describing a column, describing a subject area, and listing
 * subject areas. Each operation has a blocking form and a callback form. The constructors build an
 * AxisService with one out-in operation per call, stored by fixed index in _operations, and then
 * point the client at the target endpoint. Every call copies its arguments into an ADB request
 * bean with a toEnvelope overload, sends it, parses the first body element back with fromOM, and
 * unwraps the single payload field. SOAP faults arrive as AxisFault. A fault is turned into a
 * typed exception only when its detail QName is registered for that operation in the three fault
 * maps; otherwise the original fault reaches the caller or the callback.
 */
package oracle.bi.soa.proxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.FaultMapKey;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.databinding.ADBException;
import org.apache.axis2.description.AxisOperation;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.OutInAxisOperation;
import org.apache.axis2.transport.TransportUtils;
import org.apache.axis2.util.CallbackReceiver;
import org.apache.axis2.util.Utils;

/**
 * Extends the Axis2 Stub base, which supplies the _service and _serviceClient fields and the
 * getFactory and addPropertyToOperationClient helpers used throughout. One instance shares its
 * ServiceClient and operation array across all calls made through it.
 */
public class MetadataServiceStub extends org.apache.axis2.client.Stub implements MetadataService {
   /**
    * Slot 0 holds describeTable, 1 describeColumn, 2 describeSubjectArea and 3 getSubjectAreas.
    * Every call method picks its operation by this fixed index, so reordering populateAxisService
    * means updating every caller and every CallbackReceiver check too.
    */
   protected org.apache.axis2.description.AxisOperation[] _operations;
   /**
    * Keyed by FaultMapKey, which pairs a fault detail QName with an operation name. Only
    * membership in this map is checked, and it decides whether a fault detail is converted into a
    * typed exception or rethrown as it came.
    */
   private Map faultExceptionNameMap = new HashMap();
   /**
    * Uses the same keys as faultExceptionNameMap. Each value is a fully qualified exception class
    * name loaded with Class.forName; that class needs a public String constructor and a
    * setFaultMessage method taking the message class.
    */
   private Map faultExceptionClassNameMap = new HashMap();
   /**
    * Uses the same keys again. Each value is the class name of the bean that the fault detail
    * element is parsed into through fromOM before it is handed to setFaultMessage.
    */
   private Map faultMessageMap = new HashMap();
   /**
    * Static, so it is shared by every stub loaded by the same class loader. It is read and written
    * only inside the synchronized getUniqueSuffix.
    */
   private static int counter = 0;

   /**
    * Returns current milliseconds, an underscore and a counter in the range 1 to 100000. The lock
    * keeps two stubs built in the same millisecond from drawing the same counter. Trace: counter
    * 99999 is not above the limit and becomes 100000; the next call sees 100000, resets it to 0
    * and returns millis_1.
    */
   private static synchronized String getUniqueSuffix() {
      if (counter > 99999) {
         counter = 0;
      }

      ++counter;
      return Long.toString(System.currentTimeMillis()) + "_" + counter;
   }

   /**
    * Builds the service description the ServiceClient is later created from. The AxisService gets
    * a name with a unique suffix so each stub's service name differs, and the base class adds its
    * anonymous operations. Then four OutInAxisOperations named in the service namespace are added
    * and stored at the indexes the call methods read.
    */
   private void populateAxisService() throws AxisFault {
      this._service = new AxisService("MetadataService" + getUniqueSuffix());
      this.addAnonymousOperations();
      this._operations = new AxisOperation[4];
      OutInAxisOperation __operation = new OutInAxisOperation();
      // The local part of this QName must match the operation string used in the FaultMapKey
      // lookups and in the optimizeContent checks of describeTable and startdescribeTable.
      __operation.setName(new QName("com.siebel.analytics.web/soap/v5", "describeTable"));
      this._service.addOperation(__operation);
      this._operations[0] = __operation;
      __operation = new OutInAxisOperation();
      __operation.setName(new QName("com.siebel.analytics.web/soap/v5", "describeColumn"));
      this._service.addOperation(__operation);
      this._operations[1] = __operation;
      __operation = new OutInAxisOperation();
      __operation.setName(new QName("com.siebel.analytics.web/soap/v5", "describeSubjectArea"));
      this._service.addOperation(__operation);
      this._operations[2] = __operation;
      __operation = new OutInAxisOperation();
      __operation.setName(new QName("com.siebel.analytics.web/soap/v5", "getSubjectAreas"));
      this._service.addOperation(__operation);
      this._operations[3] = __operation;
   }

   private void populateFaults() {
   }

   /**
    * Defaults useSeparateListener to false, so replies are read back on the same connection that
    * carried the request.
    */
   public MetadataServiceStub(ConfigurationContext configurationContext, String targetEndpoint) throws AxisFault {
      this(configurationContext, targetEndpoint, false);
   }

   /**
    * Order matters: the AxisService and fault tables must exist before the ServiceClient is built
    * on _service. The endpoint and the listener choice are then set on the client's Options, which
    * each OperationClient created later starts from.
    */
   public MetadataServiceStub(ConfigurationContext configurationContext, String targetEndpoint, boolean useSeparateListener) throws AxisFault {
      this.populateAxisService();
      this.populateFaults();
      this._serviceClient = new ServiceClient(configurationContext, this._service);
      this._serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
      // When true, the start methods install a CallbackReceiver on their operation so that replies
      // arriving on a separate channel reach the AxisCallback.
      this._serviceClient.getOptions().setUseSeparateListener(useSeparateListener);
   }

   public MetadataServiceStub(ConfigurationContext configurationContext) throws AxisFault {
      // Uses the built-in default endpoint with the caller's configuration context.
      this(configurationContext, "http://bi-server.example:9704/analytics/saw.dll?SoapImpl=metadataService");
   }

   public MetadataServiceStub() throws AxisFault {
      // Chains to the String constructor with the default endpoint, which in turn takes the
      // null-configuration path.
      this("http://bi-server.example:9704/analytics/saw.dll?SoapImpl=metadataService");
   }

   public MetadataServiceStub(String targetEndpoint) throws AxisFault {
      // Hands a null configuration context unchanged to the three-argument constructor and from
      // there to the ServiceClient constructor.
      this((ConfigurationContext)null, targetEndpoint);
   }

   /**
    * Blocking call on operation 0 that sends the four arguments and returns the SATable carried by
    * DescribeTableResult. Transport problems and SOAP faults surface as AxisFault, which is a
    * RemoteException, unless the fault detail maps to a registered typed exception.
    */
   public SATable describeTable(String subjectAreaName, String tableName, SATableDetails detailsLevel, String sessionID) throws RemoteException {
      // Created outside the try block so the finally block can release its transport even when
      // building or sending the request fails.
      MessageContext _messageContext = new MessageContext();

      try {
         // A fresh OperationClient per call keeps per-message state apart. Options not set on it
         // fall back to those on the shared ServiceClient, such as the endpoint.
         org.apache.axis2.client.OperationClient _operationClient = this._serviceClient.createClient(this._operations[0].getName());
         _operationClient.getOptions().setAction("#describeTable");
         // Makes execute throw an AxisFault for a SOAP fault reply, which sends it into the catch
         // block below instead of returning a fault envelope as if it were a result.
         _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
         // Sets the separator used when parameters are written into an HTTP query string.
         this.addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
         // This null typed local only selects the DescribeTable overload of toEnvelope at compile
         // time; its value does not feed the request.
         DescribeTable dummyWrappedType = null;
         // The factory is chosen from the options' SOAP version URI, so the envelope uses
         // whichever SOAP version the client is configured for.
         SOAPEnvelope _env = this.toEnvelope(this.getFactory(_operationClient.getOptions().getSoapVersionURI()), subjectAreaName, tableName, detailsLevel, sessionID, dummyWrappedType, this.optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "describeTable")));
         // Adds any headers configured on the ServiceClient before the envelope is attached to the
         // message context.
         this._serviceClient.addHeadersToEnvelope(_env);
         _messageContext.setEnvelope(_env);
         _operationClient.addMessageContext(_messageContext);
         // Passing true blocks until a reply or a fault arrives.
         _operationClient.execute(true);
         // The reply is stored in the In message context of the completed exchange.
         MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
         SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
         // Builds the whole reply tree, attachments included, so the input stream can be detached
         // two lines later without losing content that has not been read yet.
         _returnEnv.buildWithAttachments();
         // The first body child is the response wrapper element. fromOM chooses its parser by
         // exact class equality, so the class literal passed here must be DescribeTableResult.
         DescribeTableResult result = (DescribeTableResult)this.fromOM(_returnEnv.getBody().getFirstElement(), DescribeTableResult.class);
         TransportUtils.detachInputStream(_returnMessageContext);
         return this.getDescribeTableResultTable(result);
      } catch (AxisFault fault) {
         // Only faults that carry a detail element can map to a typed exception. A fault without
         // one is rethrown unchanged.
         OMElement faultElt = fault.getDetail();
         if (faultElt == null) {
            throw fault;
         } else if (this.faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "describeTable"))) {
            try {
               String exceptionClassName = (String)this.faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "describeTable"));
               // The exception class is loaded by name and built through its String constructor,
               // using the fault's message text.
               Class exceptionClass = Class.forName(exceptionClassName);
               Constructor constructor = exceptionClass.getConstructor(String.class);
               Exception ex = (Exception)constructor.newInstance(fault.getMessage());
               // The detail element is parsed into the registered message bean. An AxisFault
               // raised by this parse is not one of the types caught below, so it leaves the
               // method in place of the original fault.
               String messageClassName = (String)this.faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "describeTable"));
               Class messageClass = Class.forName(messageClassName);
               Object messageObject = this.fromOM(faultElt, messageClass);
               // setFaultMessage is looked up with the message class as its parameter type. The
               // typed exception is then wrapped, so the declared RemoteException carries it as
               // the cause along with its message.
               Method m = exceptionClass.getMethod("setFaultMessage", messageClass);
               m.invoke(ex, messageObject);
               throw new RemoteException(ex.getMessage(), ex);
            } catch (ClassCastException e) {
               throw fault;
            } catch (ClassNotFoundException e) {
               throw fault;
            } catch (NoSuchMethodException e) {
               throw fault;
            } catch (InvocationTargetException e) {
               throw fault;
            } catch (IllegalAccessException e) {
               throw fault;
            } catch (InstantiationException e) {
               throw fault;
            }
         } else {
            throw fault;
         }
      } finally {
         // getTransportOut can be null if the call failed before a transport was chosen. The check
         // guards the cleanup that releases the sender's resources on both the success and the
         // failure path.
         if (_messageContext.getTransportOut() != null) {
            _messageContext.getTransportOut().getSender().cleanup(_messageContext);
         }

      }
   }

   /**
    * Non-blocking form of describeTable that builds the same request on operation 0. The result or
    * error reaches callback through the AxisCallback below, and the method returns once the
    * request is dispatched. Errors raised while dispatching are still thrown here.
    */
   public void startdescribeTable(String subjectAreaName, String tableName, SATableDetails detailsLevel, String sessionID, MetadataServiceCallbackHandler callback) throws RemoteException {
      org.apache.axis2.client.OperationClient _operationClient = this._serviceClient.createClient(this._operations[0].getName());
      _operationClient.getOptions().setAction("#describeTable");
      _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
      this.addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
      DescribeTable dummyWrappedType = null;
      // This context is captured by the anonymous callback, so onComplete can release the
      // transport used to send it.
      MessageContext _messageContext = new MessageContext();
      SOAPEnvelope _env = this.toEnvelope(this.getFactory(_operationClient.getOptions().getSoapVersionURI()), subjectAreaName, tableName, detailsLevel, sessionID, dummyWrappedType, this.optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "describeTable")));
      this._serviceClient.addHeadersToEnvelope(_env);
      _messageContext.setEnvelope(_env);
      _operationClient.addMessageContext(_messageContext);
      // Registers the handler for this exchange. The callback parameter and _messageContext are
      // captured by the anonymous class, so they must stay effectively final.
      _operationClient.setCallback(new AxisCallback() {
         // A reply that fails to parse is reported as an error through receiveErrordescribeTable
         // instead of propagating out of onMessage.
         public void onMessage(MessageContext resultContext) {
            try {
               SOAPEnvelope resultEnv = resultContext.getEnvelope();
               DescribeTableResult result = (DescribeTableResult)MetadataServiceStub.this.fromOM(resultEnv.getBody().getFirstElement(), DescribeTableResult.class);
               callback.receiveResultdescribeTable(MetadataServiceStub.this.getDescribeTableResultTable(result));
            } catch (AxisFault fault) {
               callback.receiveErrordescribeTable(fault);
            }

         }

         // Mirrors the blocking fault mapping but reports to the callback instead of throwing. An
         // error that is not an AxisFault is passed through unchanged.
         public void onError(Exception error) {
            if (error instanceof AxisFault) {
               AxisFault f = (AxisFault)error;
               OMElement faultElt = f.getDetail();
               if (faultElt != null) {
                  if (MetadataServiceStub.this.faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "describeTable"))) {
                     try {
                        String exceptionClassName = (String)MetadataServiceStub.this.faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "describeTable"));
                        Class exceptionClass = Class.forName(exceptionClassName);
                        Constructor constructor = exceptionClass.getConstructor(String.class);
                        Exception ex = (Exception)constructor.newInstance(f.getMessage());
                        String messageClassName = (String)MetadataServiceStub.this.faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "describeTable"));
                        Class messageClass = Class.forName(messageClassName);
                        Object messageObject = MetadataServiceStub.this.fromOM(faultElt, messageClass);
                        Method m = exceptionClass.getMethod("setFaultMessage", messageClass);
                        m.invoke(ex, messageObject);
                        // A mapped fault reaches the handler wrapped in RemoteException, exactly
                        // as in the blocking path.
                        callback.receiveErrordescribeTable(new RemoteException(ex.getMessage(), ex));
                     } catch (ClassCastException e) {
                        callback.receiveErrordescribeTable(f);
                     } catch (ClassNotFoundException e) {
                        callback.receiveErrordescribeTable(f);
                     } catch (NoSuchMethodException e) {
                        callback.receiveErrordescribeTable(f);
                     } catch (InvocationTargetException e) {
                        callback.receiveErrordescribeTable(f);
                     } catch (IllegalAccessException e) {
                        callback.receiveErrordescribeTable(f);
                     } catch (InstantiationException e) {
                        callback.receiveErrordescribeTable(f);
                     } catch (AxisFault e) {
                        callback.receiveErrordescribeTable(f);
                     }
                  } else {
                     callback.receiveErrordescribeTable(f);
                  }
               } else {
                  callback.receiveErrordescribeTable(f);
               }
            } else {
               callback.receiveErrordescribeTable(error);
            }

         }

         // Turns the fault message context into an AxisFault and reuses onError, so inbound faults
         // and other errors share one mapping.
         public void onFault(MessageContext faultContext) {
            AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
            this.onError(fault);
         }

         // Releases the outbound transport after the exchange. A cleanup failure is reported
         // through the error method of the handler.
         public void onComplete() {
            try {
               _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            } catch (AxisFault fault) {
               callback.receiveErrordescribeTable(fault);
            }

         }
      });
      Object _response = null;
      // Installs a CallbackReceiver once per operation, and only when replies come back on a
      // separate listener. The receiver then stays on the shared operation for later calls on this
      // stub.
      if (this._operations[0].getMessageReceiver() == null && _operationClient.getOptions().isUseSeparateListener()) {
         CallbackReceiver _callbackReceiver = new CallbackReceiver();
         this._operations[0].setMessageReceiver(_callbackReceiver);
      }

      // Passing false returns without waiting; the outcome arrives only through the callback.
      _operationClient.execute(false);
   }

   /**
    * Blocking lookup of one column on operation 1. It follows the same flow as describeTable, with
    * columnName taking the place of the details level, and returns the SAColumn from
    * DescribeColumnResult.
    */
   public SAColumn describeColumn(String subjectAreaName, String tableName, String columnName, String sessionID) throws RemoteException {
      MessageContext _messageContext = new MessageContext();

      try {
         org.apache.axis2.client.OperationClient _operationClient = this._serviceClient.createClient(this._operations[1].getName());
         _operationClient.getOptions().setAction("#describeColumn");
         _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
         this.addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
         // Selects the DescribeColumn overload of toEnvelope. Its four String parameters together
         // with this type tell it apart from the other overloads.
         DescribeColumn dummyWrappedType = null;
         SOAPEnvelope _env = this.toEnvelope(this.getFactory(_operationClient.getOptions().getSoapVersionURI()), subjectAreaName, tableName, columnName, sessionID, dummyWrappedType, this.optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "describeColumn")));
         this._serviceClient.addHeadersToEnvelope(_env);
         _messageContext.setEnvelope(_env);
         _operationClient.addMessageContext(_messageContext);
         _operationClient.execute(true);
         MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
         SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
         // The tree must be fully built before the input stream is detached after parsing.
         _returnEnv.buildWithAttachments();
         DescribeColumnResult result = (DescribeColumnResult)this.fromOM(_returnEnv.getBody().getFirstElement(), DescribeColumnResult.class);
         TransportUtils.detachInputStream(_returnMessageContext);
         return this.getDescribeColumnResultColumn(result);
      } catch (AxisFault fault) {
         OMElement faultElt = fault.getDetail();
         if (faultElt == null) {
            throw fault;
         } else if (this.faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "describeColumn"))) {
            try {
               String exceptionClassName = (String)this.faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "describeColumn"));
               Class exceptionClass = Class.forName(exceptionClassName);
               Constructor constructor = exceptionClass.getConstructor(String.class);
               Exception ex = (Exception)constructor.newInstance(fault.getMessage());
               String messageClassName = (String)this.faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "describeColumn"));
               Class messageClass = Class.forName(messageClassName);
               Object messageObject = this.fromOM(faultElt, messageClass);
               Method m = exceptionClass.getMethod("setFaultMessage", messageClass);
               m.invoke(ex, messageObject);
               // The wrapped typed exception leaves through the declared RemoteException, and the
               // finally block still runs.
               throw new RemoteException(ex.getMessage(), ex);
            } catch (ClassCastException e) {
               throw fault;
            } catch (ClassNotFoundException e) {
               throw fault;
            } catch (NoSuchMethodException e) {
               throw fault;
            } catch (InvocationTargetException e) {
               throw fault;
            } catch (IllegalAccessException e) {
               throw fault;
            } catch (InstantiationException e) {
               throw fault;
            }
         } else {
            throw fault;
         }
      } finally {
         // Releases the sender's resources whether the call returned normally or threw.
         if (_messageContext.getTransportOut() != null) {
            _messageContext.getTransportOut().getSender().cleanup(_messageContext);
         }

      }
   }

   /**
    * Callback form of describeColumn. Results go to receiveResultdescribeColumn and errors to
    * receiveErrordescribeColumn; the method itself returns nothing.
    */
   public void startdescribeColumn(String subjectAreaName, String tableName, String columnName, String sessionID, MetadataServiceCallbackHandler callback) throws RemoteException {
      org.apache.axis2.client.OperationClient _operationClient = this._serviceClient.createClient(this._operations[1].getName());
      _operationClient.getOptions().setAction("#describeColumn");
      _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
      this.addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
      DescribeColumn dummyWrappedType = null;
      MessageContext _messageContext = new MessageContext();
      SOAPEnvelope _env = this.toEnvelope(this.getFactory(_operationClient.getOptions().getSoapVersionURI()), subjectAreaName, tableName, columnName, sessionID, dummyWrappedType, this.optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "describeColumn")));
      this._serviceClient.addHeadersToEnvelope(_env);
      _messageContext.setEnvelope(_env);
      _operationClient.addMessageContext(_messageContext);
      _operationClient.setCallback(new AxisCallback() {
         public void onMessage(MessageContext resultContext) {
            try {
               SOAPEnvelope resultEnv = resultContext.getEnvelope();
               DescribeColumnResult result = (DescribeColumnResult)MetadataServiceStub.this.fromOM(resultEnv.getBody().getFirstElement(), DescribeColumnResult.class);
               callback.receiveResultdescribeColumn(MetadataServiceStub.this.getDescribeColumnResultColumn(result));
            } catch (AxisFault fault) {
               callback.receiveErrordescribeColumn(fault);
            }

         }

         // Applies the blocking path's fault mapping and reports every outcome through
         // receiveErrordescribeColumn.
         public void onError(Exception error) {
            if (error instanceof AxisFault) {
               AxisFault f = (AxisFault)error;
               OMElement faultElt = f.getDetail();
               if (faultElt != null) {
                  if (MetadataServiceStub.this.faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "describeColumn"))) {
                     try {
                        String exceptionClassName = (String)MetadataServiceStub.this.faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "describeColumn"));
                        Class exceptionClass = Class.forName(exceptionClassName);
                        Constructor constructor = exceptionClass.getConstructor(String.class);
                        Exception ex = (Exception)constructor.newInstance(f.getMessage());
                        String messageClassName = (String)MetadataServiceStub.this.faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "describeColumn"));
                        Class messageClass = Class.forName(messageClassName);
                        Object messageObject = MetadataServiceStub.this.fromOM(faultElt, messageClass);
                        Method m = exceptionClass.getMethod("setFaultMessage", messageClass);
                        m.invoke(ex, messageObject);
                        callback.receiveErrordescribeColumn(new RemoteException(ex.getMessage(), ex));
                     } catch (ClassCastException e) {
                        callback.receiveErrordescribeColumn(f);
                     } catch (ClassNotFoundException e) {
                        callback.receiveErrordescribeColumn(f);
                     } catch (NoSuchMethodException e) {
                        callback.receiveErrordescribeColumn(f);
                     } catch (InvocationTargetException e) {
                        callback.receiveErrordescribeColumn(f);
                     } catch (IllegalAccessException e) {
                        callback.receiveErrordescribeColumn(f);
                     } catch (InstantiationException e) {
                        callback.receiveErrordescribeColumn(f);
                     } catch (AxisFault e) {
                        callback.receiveErrordescribeColumn(f);
                     }
                  } else {
                     callback.receiveErrordescribeColumn(f);
                  }
               } else {
                  callback.receiveErrordescribeColumn(f);
               }
            } else {
               callback.receiveErrordescribeColumn(error);
            }

         }

         // Inbound SOAP faults take the same route as other errors.
         public void onFault(MessageContext faultContext) {
            AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
            this.onError(fault);
         }

         public void onComplete() {
            try {
               _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            } catch (AxisFault fault) {
               callback.receiveErrordescribeColumn(fault);
            }

         }
      });
      Object _response = null;
      // Index 1 must match the operation the client was created for; otherwise the receiver would
      // be installed on a different operation.
      if (this._operations[1].getMessageReceiver() == null && _operationClient.getOptions().isUseSeparateListener()) {
         CallbackReceiver _callbackReceiver = new CallbackReceiver();
         this._operations[1].setMessageReceiver(_callbackReceiver);
      }

      _operationClient.execute(false);
   }

   /**
    * Blocking description of a subject area on operation 2. It sends subjectAreaName, detailsLevel
    * and sessionID, and unwraps the SASubjectArea from the response.
    */
   public SASubjectArea describeSubjectArea(String subjectAreaName, SASubjectAreaDetails detailsLevel, String sessionID) throws RemoteException {
      MessageContext _messageContext = new MessageContext();

      try {
         org.apache.axis2.client.OperationClient _operationClient = this._serviceClient.createClient(this._operations[2].getName());
         _operationClient.getOptions().setAction("#describeSubjectArea");
         _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
         this.addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
         // This null local chooses the DescribeSubjectArea overload of toEnvelope, the one with
         // three arguments ahead of the wrapper type.
         DescribeSubjectArea dummyWrappedType = null;
         SOAPEnvelope _env = this.toEnvelope(this.getFactory(_operationClient.getOptions().getSoapVersionURI()), subjectAreaName, detailsLevel, sessionID, dummyWrappedType, this.optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "describeSubjectArea")));
         this._serviceClient.addHeadersToEnvelope(_env);
         _messageContext.setEnvelope(_env);
         _operationClient.addMessageContext(_messageContext);
         _operationClient.execute(true);
         MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
         SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
         _returnEnv.buildWithAttachments();
         // The class literal must be DescribeSubjectAreaResult so that fromOM takes its parsing
         // branch.
         DescribeSubjectAreaResult result = (DescribeSubjectAreaResult)this.fromOM(_returnEnv.getBody().getFirstElement(), DescribeSubjectAreaResult.class);
         TransportUtils.detachInputStream(_returnMessageContext);
         return this.getDescribeSubjectAreaResultSubjectArea(result);
      } catch (AxisFault fault) {
         OMElement faultElt = fault.getDetail();
         if (faultElt == null) {
            throw fault;
         } else if (this.faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "describeSubjectArea"))) {
            try {
               String exceptionClassName = (String)this.faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "describeSubjectArea"));
               Class exceptionClass = Class.forName(exceptionClassName);
               Constructor constructor = exceptionClass.getConstructor(String.class);
               Exception ex = (Exception)constructor.newInstance(fault.getMessage());
               String messageClassName = (String)this.faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "describeSubjectArea"));
               Class messageClass = Class.forName(messageClassName);
               Object messageObject = this.fromOM(faultElt, messageClass);
               Method m = exceptionClass.getMethod("setFaultMessage", messageClass);
               m.invoke(ex, messageObject);
               throw new RemoteException(ex.getMessage(), ex);
            } catch (ClassCastException e) {
               throw fault;
            } catch (ClassNotFoundException e) {
               throw fault;
            } catch (NoSuchMethodException e) {
               throw fault;
            } catch (InvocationTargetException e) {
               throw fault;
            } catch (IllegalAccessException e) {
               throw fault;
            } catch (InstantiationException e) {
               throw fault;
            }
         } else {
            throw fault;
         }
      } finally {
         // Cleanup runs after both a return and a throw.
         if (_messageContext.getTransportOut() != null) {
            _messageContext.getTransportOut().getSender().cleanup(_messageContext);
         }

      }
   }

   /**
    * Callback form of describeSubjectArea on operation 2. The parsed subject area is handed to
    * receiveResultdescribeSubjectArea.
    */
   public void startdescribeSubjectArea(String subjectAreaName, SASubjectAreaDetails detailsLevel, String sessionID, MetadataServiceCallbackHandler callback) throws RemoteException {
      org.apache.axis2.client.OperationClient _operationClient = this._serviceClient.createClient(this._operations[2].getName());
      _operationClient.getOptions().setAction("#describeSubjectArea");
      _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
      this.addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
      DescribeSubjectArea dummyWrappedType = null;
      MessageContext _messageContext = new MessageContext();
      SOAPEnvelope _env = this.toEnvelope(this.getFactory(_operationClient.getOptions().getSoapVersionURI()), subjectAreaName, detailsLevel, sessionID, dummyWrappedType, this.optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "describeSubjectArea")));
      this._serviceClient.addHeadersToEnvelope(_env);
      _messageContext.setEnvelope(_env);
      _operationClient.addMessageContext(_messageContext);
      _operationClient.setCallback(new AxisCallback() {
         public void onMessage(MessageContext resultContext) {
            try {
               SOAPEnvelope resultEnv = resultContext.getEnvelope();
               DescribeSubjectAreaResult result = (DescribeSubjectAreaResult)MetadataServiceStub.this.fromOM(resultEnv.getBody().getFirstElement(), DescribeSubjectAreaResult.class);
               callback.receiveResultdescribeSubjectArea(MetadataServiceStub.this.getDescribeSubjectAreaResultSubjectArea(result));
            } catch (AxisFault fault) {
               callback.receiveErrordescribeSubjectArea(fault);
            }

         }

         // Fault mapping here is the same as in the blocking path, with the outcome delivered
         // through receiveErrordescribeSubjectArea.
         public void onError(Exception error) {
            if (error instanceof AxisFault) {
               AxisFault f = (AxisFault)error;
               OMElement faultElt = f.getDetail();
               if (faultElt != null) {
                  if (MetadataServiceStub.this.faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "describeSubjectArea"))) {
                     try {
                        String exceptionClassName = (String)MetadataServiceStub.this.faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "describeSubjectArea"));
                        Class exceptionClass = Class.forName(exceptionClassName);
                        Constructor constructor = exceptionClass.getConstructor(String.class);
                        Exception ex = (Exception)constructor.newInstance(f.getMessage());
                        String messageClassName = (String)MetadataServiceStub.this.faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "describeSubjectArea"));
                        Class messageClass = Class.forName(messageClassName);
                        Object messageObject = MetadataServiceStub.this.fromOM(faultElt, messageClass);
                        Method m = exceptionClass.getMethod("setFaultMessage", messageClass);
                        m.invoke(ex, messageObject);
                        callback.receiveErrordescribeSubjectArea(new RemoteException(ex.getMessage(), ex));
                     } catch (ClassCastException e) {
                        callback.receiveErrordescribeSubjectArea(f);
                     } catch (ClassNotFoundException e) {
                        callback.receiveErrordescribeSubjectArea(f);
                     } catch (NoSuchMethodException e) {
                        callback.receiveErrordescribeSubjectArea(f);
                     } catch (InvocationTargetException e) {
                        callback.receiveErrordescribeSubjectArea(f);
                     } catch (IllegalAccessException e) {
                        callback.receiveErrordescribeSubjectArea(f);
                     } catch (InstantiationException e) {
                        callback.receiveErrordescribeSubjectArea(f);
                     } catch (AxisFault e) {
                        callback.receiveErrordescribeSubjectArea(f);
                     }
                  } else {
                     callback.receiveErrordescribeSubjectArea(f);
                  }
               } else {
                  callback.receiveErrordescribeSubjectArea(f);
               }
            } else {
               callback.receiveErrordescribeSubjectArea(error);
            }

         }

         public void onFault(MessageContext faultContext) {
            AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
            this.onError(fault);
         }

         public void onComplete() {
            try {
               _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            } catch (AxisFault fault) {
               callback.receiveErrordescribeSubjectArea(fault);
            }

         }
      });
      Object _response = null;
      // Index 2 ties the receiver to the describeSubjectArea operation.
      if (this._operations[2].getMessageReceiver() == null && _operationClient.getOptions().isUseSeparateListener()) {
         CallbackReceiver _callbackReceiver = new CallbackReceiver();
         this._operations[2].setMessageReceiver(_callbackReceiver);
      }

      _operationClient.execute(false);
   }

   /**
    * Lists the subject areas for a session on operation 3. Only sessionID goes into the request,
    * and the array held by GetSubjectAreasResult is returned as the bean holds it.
    */
   public SASubjectArea[] getSubjectAreas(String sessionID) throws RemoteException {
      MessageContext _messageContext = new MessageContext();

      try {
         org.apache.axis2.client.OperationClient _operationClient = this._serviceClient.createClient(this._operations[3].getName());
         _operationClient.getOptions().setAction("#getSubjectAreas");
         _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
         this.addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
         GetSubjectAreas dummyWrappedType = null;
         // The shortest toEnvelope overload that takes a wrapper type: only the session and the
         // GetSubjectAreas selector are passed.
         SOAPEnvelope _env = this.toEnvelope(this.getFactory(_operationClient.getOptions().getSoapVersionURI()), sessionID, dummyWrappedType, this.optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getSubjectAreas")));
         this._serviceClient.addHeadersToEnvelope(_env);
         _messageContext.setEnvelope(_env);
         _operationClient.addMessageContext(_messageContext);
         _operationClient.execute(true);
         MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
         SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
         _returnEnv.buildWithAttachments();
         GetSubjectAreasResult result = (GetSubjectAreasResult)this.fromOM(_returnEnv.getBody().getFirstElement(), GetSubjectAreasResult.class);
         TransportUtils.detachInputStream(_returnMessageContext);
         // Returns the array from the wrapper directly, so the caller works with the same array
         // instance the bean holds.
         return this.getGetSubjectAreasResultSubjectArea(result);
      } catch (AxisFault fault) {
         OMElement faultElt = fault.getDetail();
         if (faultElt == null) {
            throw fault;
         } else if (this.faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getSubjectAreas"))) {
            try {
               String exceptionClassName = (String)this.faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getSubjectAreas"));
               Class exceptionClass = Class.forName(exceptionClassName);
               Constructor constructor = exceptionClass.getConstructor(String.class);
               Exception ex = (Exception)constructor.newInstance(fault.getMessage());
               String messageClassName = (String)this.faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getSubjectAreas"));
               Class messageClass = Class.forName(messageClassName);
               Object messageObject = this.fromOM(faultElt, messageClass);
               Method m = exceptionClass.getMethod("setFaultMessage", messageClass);
               m.invoke(ex, messageObject);
               throw new RemoteException(ex.getMessage(), ex);
            } catch (ClassCastException e) {
               throw fault;
            } catch (ClassNotFoundException e) {
               throw fault;
            } catch (NoSuchMethodException e) {
               throw fault;
            } catch (InvocationTargetException e) {
               throw fault;
            } catch (IllegalAccessException e) {
               throw fault;
            } catch (InstantiationException e) {
               throw fault;
            }
         } else {
            throw fault;
         }
      } finally {
         if (_messageContext.getTransportOut() != null) {
            _messageContext.getTransportOut().getSender().cleanup(_messageContext);
         }

      }
   }

   /**
    * Callback form of getSubjectAreas. The array is delivered to receiveResultgetSubjectAreas.
    */
   public void startgetSubjectAreas(String sessionID, MetadataServiceCallbackHandler callback) throws RemoteException {
      org.apache.axis2.client.OperationClient _operationClient = this._serviceClient.createClient(this._operations[3].getName());
      _operationClient.getOptions().setAction("#getSubjectAreas");
      _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
      this.addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
      GetSubjectAreas dummyWrappedType = null;
      MessageContext _messageContext = new MessageContext();
      SOAPEnvelope _env = this.toEnvelope(this.getFactory(_operationClient.getOptions().getSoapVersionURI()), sessionID, dummyWrappedType, this.optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getSubjectAreas")));
      this._serviceClient.addHeadersToEnvelope(_env);
      _messageContext.setEnvelope(_env);
      _operationClient.addMessageContext(_messageContext);
      _operationClient.setCallback(new AxisCallback() {
         public void onMessage(MessageContext resultContext) {
            try {
               SOAPEnvelope resultEnv = resultContext.getEnvelope();
               GetSubjectAreasResult result = (GetSubjectAreasResult)MetadataServiceStub.this.fromOM(resultEnv.getBody().getFirstElement(), GetSubjectAreasResult.class);
               callback.receiveResultgetSubjectAreas(MetadataServiceStub.this.getGetSubjectAreasResultSubjectArea(result));
            } catch (AxisFault fault) {
               callback.receiveErrorgetSubjectAreas(fault);
            }

         }

         // Same mapping as the blocking getSubjectAreas, with errors sent to
         // receiveErrorgetSubjectAreas.
         public void onError(Exception error) {
            if (error instanceof AxisFault) {
               AxisFault f = (AxisFault)error;
               OMElement faultElt = f.getDetail();
               if (faultElt != null) {
                  if (MetadataServiceStub.this.faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getSubjectAreas"))) {
                     try {
                        String exceptionClassName = (String)MetadataServiceStub.this.faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getSubjectAreas"));
                        Class exceptionClass = Class.forName(exceptionClassName);
                        Constructor constructor = exceptionClass.getConstructor(String.class);
                        Exception ex = (Exception)constructor.newInstance(f.getMessage());
                        String messageClassName = (String)MetadataServiceStub.this.faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getSubjectAreas"));
                        Class messageClass = Class.forName(messageClassName);
                        Object messageObject = MetadataServiceStub.this.fromOM(faultElt, messageClass);
                        Method m = exceptionClass.getMethod("setFaultMessage", messageClass);
                        m.invoke(ex, messageObject);
                        callback.receiveErrorgetSubjectAreas(new RemoteException(ex.getMessage(), ex));
                     } catch (ClassCastException e) {
                        callback.receiveErrorgetSubjectAreas(f);
                     } catch (ClassNotFoundException e) {
                        callback.receiveErrorgetSubjectAreas(f);
                     } catch (NoSuchMethodException e) {
                        callback.receiveErrorgetSubjectAreas(f);
                     } catch (InvocationTargetException e) {
                        callback.receiveErrorgetSubjectAreas(f);
                     } catch (IllegalAccessException e) {
                        callback.receiveErrorgetSubjectAreas(f);
                     } catch (InstantiationException e) {
                        callback.receiveErrorgetSubjectAreas(f);
                     } catch (AxisFault e) {
                        callback.receiveErrorgetSubjectAreas(f);
                     }
                  } else {
                     callback.receiveErrorgetSubjectAreas(f);
                  }
               } else {
                  callback.receiveErrorgetSubjectAreas(f);
               }
            } else {
               callback.receiveErrorgetSubjectAreas(error);
            }

         }

         public void onFault(MessageContext faultContext) {
            AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
            this.onError(fault);
         }

         public void onComplete() {
            try {
               _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            } catch (AxisFault fault) {
               callback.receiveErrorgetSubjectAreas(fault);
            }

         }
      });
      Object _response = null;
      // Index 3 ties the receiver to the getSubjectAreas operation.
      if (this._operations[3].getMessageReceiver() == null && _operationClient.getOptions().isUseSeparateListener()) {
         CallbackReceiver _callbackReceiver = new CallbackReceiver();
         this._operations[3].setMessageReceiver(_callbackReceiver);
      }

      _operationClient.execute(false);
   }

   // Operations whose content should be sent optimized; none are configured.
   private QName[] opNameArray = null;

   /**
    * Scans opNameArray for a QName equal to opName, which requires both the namespace and the
    * local part to match. A null array returns false at once, so with the array null every call
    * gets false.
    */
   private boolean optimizeContent(QName opName) {
      if (this.opNameArray == null) {
         return false;
      } else {
         for(int i = 0; i < this.opNameArray.length; ++i) {
            if (opName.equals(this.opNameArray[i])) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Serializes the bean under its element QName with the default OM factory and converts binding
    * errors into AxisFault, so callers handle a single exception type.
    */
   private OMElement toOM(DescribeTable param, boolean optimizeContent) throws AxisFault {
      try {
         return param.getOMElement(DescribeTable.MY_QNAME, OMAbstractFactory.getOMFactory());
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   /**
    * Same pattern as the other toOM overloads, applied to the response wrapper.
    */
   private OMElement toOM(DescribeTableResult param, boolean optimizeContent) throws AxisFault {
      try {
         return param.getOMElement(DescribeTableResult.MY_QNAME, OMAbstractFactory.getOMFactory());
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   private OMElement toOM(DescribeColumn param, boolean optimizeContent) throws AxisFault {
      try {
         return param.getOMElement(DescribeColumn.MY_QNAME, OMAbstractFactory.getOMFactory());
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   private OMElement toOM(DescribeColumnResult param, boolean optimizeContent) throws AxisFault {
      try {
         return param.getOMElement(DescribeColumnResult.MY_QNAME, OMAbstractFactory.getOMFactory());
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   private OMElement toOM(DescribeSubjectArea param, boolean optimizeContent) throws AxisFault {
      try {
         return param.getOMElement(DescribeSubjectArea.MY_QNAME, OMAbstractFactory.getOMFactory());
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   private OMElement toOM(DescribeSubjectAreaResult param, boolean optimizeContent) throws AxisFault {
      try {
         return param.getOMElement(DescribeSubjectAreaResult.MY_QNAME, OMAbstractFactory.getOMFactory());
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   private OMElement toOM(GetSubjectAreas param, boolean optimizeContent) throws AxisFault {
      try {
         return param.getOMElement(GetSubjectAreas.MY_QNAME, OMAbstractFactory.getOMFactory());
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   /**
    * Same pattern for the subject-area list response. Overload resolution by parameter type picks
    * the matching overload.
    */
   private OMElement toOM(GetSubjectAreasResult param, boolean optimizeContent) throws AxisFault {
      try {
         return param.getOMElement(GetSubjectAreasResult.MY_QNAME, OMAbstractFactory.getOMFactory());
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   /**
    * Copies each argument into a new DescribeTable bean, then adds the bean's element as the body
    * child of the factory's default envelope. An ADBException raised while building the element
    * becomes an AxisFault.
    */
   private SOAPEnvelope toEnvelope(SOAPFactory factory, String subjectAreaName, String tableName, SATableDetails detailsLevel, String sessionID, DescribeTable dummyWrappedType, boolean optimizeContent) throws AxisFault {
      try {
         DescribeTable wrappedType = new DescribeTable();
         wrappedType.setSubjectAreaName(subjectAreaName);
         wrappedType.setTableName(tableName);
         wrappedType.setDetailsLevel(detailsLevel);
         wrappedType.setSessionID(sessionID);
         // getDefaultEnvelope returns an envelope with an empty body in the factory's SOAP
         // version, so the request element becomes its only body child.
         SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
         emptyEnvelope.getBody().addChild(wrappedType.getOMElement(DescribeTable.MY_QNAME, factory));
         return emptyEnvelope;
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   /**
    * The wrapper comes from fromOM, which for DescribeTableResult.class either parses or throws,
    * so it is not null when called from the table methods.
    */
   private SATable getDescribeTableResultTable(DescribeTableResult wrappedType) {
      return wrappedType.getTable();
   }

   /**
    * Same build as the table overload, except that the third value is the column name set through
    * setColumnName.
    */
   private SOAPEnvelope toEnvelope(SOAPFactory factory, String subjectAreaName, String tableName, String columnName, String sessionID, DescribeColumn dummyWrappedType, boolean optimizeContent) throws AxisFault {
      try {
         DescribeColumn wrappedType = new DescribeColumn();
         wrappedType.setSubjectAreaName(subjectAreaName);
         wrappedType.setTableName(tableName);
         wrappedType.setColumnName(columnName);
         wrappedType.setSessionID(sessionID);
         SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
         emptyEnvelope.getBody().addChild(wrappedType.getOMElement(DescribeColumn.MY_QNAME, factory));
         return emptyEnvelope;
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   /**
    * Returns the column field of the parsed response wrapper.
    */
   private SAColumn getDescribeColumnResultColumn(DescribeColumnResult wrappedType) {
      return wrappedType.getColumn();
   }

   /**
    * Builds a DescribeSubjectArea bean from three values and puts its element into a fresh
    * envelope.
    */
   private SOAPEnvelope toEnvelope(SOAPFactory factory, String subjectAreaName, SASubjectAreaDetails detailsLevel, String sessionID, DescribeSubjectArea dummyWrappedType, boolean optimizeContent) throws AxisFault {
      try {
         DescribeSubjectArea wrappedType = new DescribeSubjectArea();
         wrappedType.setSubjectAreaName(subjectAreaName);
         wrappedType.setDetailsLevel(detailsLevel);
         wrappedType.setSessionID(sessionID);
         SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
         emptyEnvelope.getBody().addChild(wrappedType.getOMElement(DescribeSubjectArea.MY_QNAME, factory));
         return emptyEnvelope;
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   /**
    * Returns the subject-area field of the parsed wrapper.
    */
   private SASubjectArea getDescribeSubjectAreaResultSubjectArea(DescribeSubjectAreaResult wrappedType) {
      return wrappedType.getSubjectArea();
   }

   /**
    * Only the session identifier is set on the GetSubjectAreas bean before it is wrapped in the
    * envelope.
    */
   private SOAPEnvelope toEnvelope(SOAPFactory factory, String sessionID, GetSubjectAreas dummyWrappedType, boolean optimizeContent) throws AxisFault {
      try {
         GetSubjectAreas wrappedType = new GetSubjectAreas();
         wrappedType.setSessionID(sessionID);
         SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
         emptyEnvelope.getBody().addChild(wrappedType.getOMElement(GetSubjectAreas.MY_QNAME, factory));
         return emptyEnvelope;
      } catch (ADBException e) {
         throw AxisFault.makeFault(e);
      }
   }

   /**
    * Returns the subject-area array field of the parsed wrapper.
    */
   private SASubjectArea[] getGetSubjectAreasResultSubjectArea(GetSubjectAreasResult wrappedType) {
      return wrappedType.getSubjectArea();
   }

   /**
    * Returns an empty default envelope in the factory's SOAP version.
    */
   private SOAPEnvelope toEnvelope(SOAPFactory factory) {
      return factory.getDefaultEnvelope();
   }

   /**
    * Picks an ADB parser by exact Class equality, so a subclass does not match, and returns null
    * for a class not in the list. Each branch reads the element through a non-caching reader,
    * parses it with the bean's Factory and closes the reader. Trace for DescribeTableResult.class:
    * it fails the DescribeColumn, DescribeColumnResult, DescribeSubjectArea,
    * DescribeSubjectAreaResult and DescribeTable tests, then matches DescribeTableResult.
    */
   private Object fromOM(OMElement param, Class type) throws AxisFault {
      try {
         // This test is negated: DescribeColumn itself is handled in the final else branch at the
         // bottom.
         if (!DescribeColumn.class.equals(type)) {
            XMLStreamReader xmlReader;
            if (DescribeColumnResult.class.equals(type)) {
               // Without caching, any part of the element not yet built is streamed straight into
               // the parser and is not kept in the tree afterwards.
               xmlReader = param.getXMLStreamReaderWithoutCaching();
               DescribeColumnResult columnResult = oracle.bi.soa.proxy.DescribeColumnResult.Factory.parse(xmlReader);
               // The reader is closed as soon as the bean is parsed, before the bean is returned.
               xmlReader.close();
               return columnResult;
            } else if (DescribeSubjectArea.class.equals(type)) {
               xmlReader = param.getXMLStreamReaderWithoutCaching();
               DescribeSubjectArea subjectArea = oracle.bi.soa.proxy.DescribeSubjectArea.Factory.parse(xmlReader);
               xmlReader.close();
               return subjectArea;
            } else if (DescribeSubjectAreaResult.class.equals(type)) {
               xmlReader = param.getXMLStreamReaderWithoutCaching();
               DescribeSubjectAreaResult subjectAreaResult = oracle.bi.soa.proxy.DescribeSubjectAreaResult.Factory.parse(xmlReader);
               xmlReader.close();
               return subjectAreaResult;
            } else if (!DescribeTable.class.equals(type)) {
               if (DescribeTableResult.class.equals(type)) {
                  xmlReader = param.getXMLStreamReaderWithoutCaching();
                  DescribeTableResult tableResult = oracle.bi.soa.proxy.DescribeTableResult.Factory.parse(xmlReader);
                  xmlReader.close();
                  return tableResult;
               } else if (!GetSubjectAreas.class.equals(type)) {
                  if (GetSubjectAreasResult.class.equals(type)) {
                     xmlReader = param.getXMLStreamReaderWithoutCaching();
                     GetSubjectAreasResult subjectAreasResult = oracle.bi.soa.proxy.GetSubjectAreasResult.Factory.parse(xmlReader);
                     xmlReader.close();
                     return subjectAreasResult;
                  } else {
                     // Any other class yields null rather than an exception.
                     return null;
                  }
               } else {
                  xmlReader = param.getXMLStreamReaderWithoutCaching();
                  GetSubjectAreas subjectAreas = oracle.bi.soa.proxy.GetSubjectAreas.Factory.parse(xmlReader);
                  xmlReader.close();
                  return subjectAreas;
               }
            } else {
               xmlReader = param.getXMLStreamReaderWithoutCaching();
               DescribeTable table = oracle.bi.soa.proxy.DescribeTable.Factory.parse(xmlReader);
               xmlReader.close();
               return table;
            }
         } else {
            XMLStreamReader xmlReader = param.getXMLStreamReaderWithoutCaching();
            DescribeColumn column = oracle.bi.soa.proxy.DescribeColumn.Factory.parse(xmlReader);
            xmlReader.close();
            return column;
         }
      } catch (Exception e) {
         throw AxisFault.makeFault(e);
      }
   }
}
