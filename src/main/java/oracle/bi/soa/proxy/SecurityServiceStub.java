/*
 * Client proxy that calls seven remote security-service SOAP operations through Apache Axis2, each
 * in a blocking form and a callback form. The constructor registers one out-in AxisOperation per
 * operation in a uniquely named AxisService and binds a ServiceClient to the target endpoint. Each
 * call wraps its arguments into a request bean through a toEnvelope overload, sends it through a
 * fresh OperationClient for its _operations slot, and parses the reply body with fromOM before
 * unwrapping one field. A SOAP fault whose detail is registered in the three fault maps is rebuilt
 * into a typed exception inside a RemoteException; any other fault is thrown, or handed to the
 * callback, unchanged.
 */
package oracle.bi.soa.proxy;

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
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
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
 * Extends Axis2's Stub, which supplies the _service and _serviceClient fields and the helpers
 * addAnonymousOperations, addPropertyToOperationClient and getFactory that every method here
 * relies on. Each operation has a blocking method that returns the unwrapped result or throws, and
 * a start-prefixed method that returns at once and reports the outcome to a
 * SecurityServiceCallbackHandler. The ServiceClient and the AxisOperations are shared by all calls
 * made on one stub; only the OperationClient and the message context are created per call.
 */
public class SecurityServiceStub extends Stub implements SecurityService {
    /**
     * Holds the seven operations in the order populateAxisService registers them: 0
     * getGlobalPrivilegeACL, 1 getCatalogAccountsDatabase, 2 updateGlobalPrivilegeACL, 3
     * getGlobalPrivileges, 4 getPermissions, 5 renameAccount, 6 forgetAccount. Each call method
     * hard-codes its index both for createClient and for the message receiver check, so changing
     * the registration order without updating those indices would send requests under another
     * operation's name.
     */
    protected AxisOperation[] _operations;
    /**
     * Keyed by the fault detail element's QName paired with the operation name. A call tries to
     * rebuild a typed exception only when its key is present here; the two maps below then supply
     * the class names for that rebuild. Because the operation name is part of the key, one detail
     * element can map to different exceptions for different operations.
     */
    private Map<FaultMapKey, String> faultExceptionNameMap = new HashMap<>();
    /**
     * Same key as faultExceptionNameMap. The value is the fully qualified name of the exception
     * class loaded with Class.forName, which needs a public constructor taking one String and a
     * setFaultMessage method whose parameter type is exactly the class named in faultMessageMap.
     */
    private Map<FaultMapKey, String> faultExceptionClassNameMap = new HashMap<>();
    /**
     * Same key again. The value names the bean class that fromOM parses the fault detail into
     * before it is passed to setFaultMessage. fromOM recognises only the fourteen request and
     * result beans it lists and returns null for any other class.
     */
    private Map<FaultMapKey, String> faultMessageMap = new HashMap<>();
    /**
     * Shared by every instance in the JVM and only touched inside the static synchronized
     * getUniqueSuffix, so all updates happen under the class lock. Its returned values cycle
     * through 1 to 100000.
     */
    private static int counter = 0;

    /**
     * Builds the current time in milliseconds, an underscore and the counter, so stubs created
     * within the same millisecond still get different suffixes as long as fewer than 100000 are
     * made in it. Trace: with counter at 99999 the test fails, counter becomes 100000 and the
     * suffix ends in _100000; on the next call 100000 > 99999 resets it to 0, the increment makes
     * it 1 and the suffix ends in _1.
     */
    private static synchronized String getUniqueSuffix() {
        if (counter > 99999) {
            counter = 0;
        }
        counter++;
        return Long.toString(System.currentTimeMillis()) + "_" + counter;
    }

    /**
     * Builds the client-side service description that the ServiceClient is created from. The
     * unique suffix gives every stub's AxisService its own name, which keeps stubs sharing one
     * ConfigurationContext apart. Each operation is an OutInAxisOperation, one request message
     * answered by one reply, named by a QName in the service's namespace, added to the service and
     * stored at its fixed slot of _operations.
     */
    private void populateAxisService() throws AxisFault {
        _service = new AxisService("SecurityService" + getUniqueSuffix());
        // Stub's helper adds the anonymous operations ServiceClient uses for calls not tied to a
        // named operation; it writes into _service, so it has to run after the service is assigned
        // above.
        addAnonymousOperations();
        // The array length must equal the number of operations registered below; the call methods
        // index it directly, so a new operation needs a bigger array and a slot of its own.
        _operations = new AxisOperation[7];
        AxisOperation getGlobalPrivilegeACLOperation = new OutInAxisOperation();
        // The call methods pass _operations[0].getName() to createClient, so this QName is the
        // name the ServiceClient resolves the operation by; optimizeContent is asked about the
        // same namespace and local name when the request is built.
        getGlobalPrivilegeACLOperation.setName(new QName("com.siebel.analytics.web/soap/v5", "getGlobalPrivilegeACL"));
        _service.addOperation(getGlobalPrivilegeACLOperation);
        _operations[0] = getGlobalPrivilegeACLOperation;

        AxisOperation getCatalogAccountsDatabaseOperation = new OutInAxisOperation();
        // Slot 1; the blocking and callback forms of getCatalogAccountsDatabase both read this
        // entry, so both stay bound to the same AxisOperation and the same message receiver.
        getCatalogAccountsDatabaseOperation.setName(new QName("com.siebel.analytics.web/soap/v5", "getCatalogAccountsDatabase"));
        _service.addOperation(getCatalogAccountsDatabaseOperation);
        _operations[1] = getCatalogAccountsDatabaseOperation;

        AxisOperation updateGlobalPrivilegeACLOperation = new OutInAxisOperation();
        // Slot 2 backs updateGlobalPrivilegeACL, whose reply carries no value the caller receives.
        updateGlobalPrivilegeACLOperation.setName(new QName("com.siebel.analytics.web/soap/v5", "updateGlobalPrivilegeACL"));
        _service.addOperation(updateGlobalPrivilegeACLOperation);
        _operations[2] = updateGlobalPrivilegeACLOperation;

        AxisOperation getGlobalPrivilegesOperation = new OutInAxisOperation();
        // Slot 3 backs getGlobalPrivileges, the one operation whose request carries only the
        // session ID.
        getGlobalPrivilegesOperation.setName(new QName("com.siebel.analytics.web/soap/v5", "getGlobalPrivileges"));
        _service.addOperation(getGlobalPrivilegesOperation);
        _operations[3] = getGlobalPrivilegesOperation;

        AxisOperation getPermissionsOperation = new OutInAxisOperation();
        // Slot 4 backs getPermissions, whose result is unwrapped to a primitive int.
        getPermissionsOperation.setName(new QName("com.siebel.analytics.web/soap/v5", "getPermissions"));
        _service.addOperation(getPermissionsOperation);
        _operations[4] = getPermissionsOperation;

        AxisOperation renameAccountOperation = new OutInAxisOperation();
        // Slot 5 backs renameAccount, which sends two names and the session ID.
        renameAccountOperation.setName(new QName("com.siebel.analytics.web/soap/v5", "renameAccount"));
        _service.addOperation(renameAccountOperation);
        _operations[5] = renameAccountOperation;

        AxisOperation forgetAccountOperation = new OutInAxisOperation();
        // Slot 6 is the last; once it is filled every slot from 0 to 6 holds an operation, so none
        // of the call methods meets a null entry.
        forgetAccountOperation.setName(new QName("com.siebel.analytics.web/soap/v5", "forgetAccount"));
        _service.addOperation(forgetAccountOperation);
        _operations[6] = forgetAccountOperation;
    }

    /**
     * Runs once per stub from the three-argument constructor, right after populateAxisService and
     * before the ServiceClient exists. Entries placed in the three fault maps here are what let
     * the call methods take their typed-exception path; a fault without a matching entry is passed
     * on as the raw AxisFault.
     */
    private void populateFaults() {

    }

    /**
     * Uses useSeparateListener false, so the reply is read back over the connection the request
     * was sent on rather than through a separate listener.
     */
    public SecurityServiceStub(ConfigurationContext configurationContext, String targetEndpoint) throws AxisFault {
        this(configurationContext, targetEndpoint, false);
    }

    /**
     * All other constructors end up here. The order matters: populateAxisService must assign
     * _service before the ServiceClient is built from it, and the endpoint and listener choice are
     * written into the ServiceClient's options, which every OperationClient created later
     * inherits. A null configurationContext goes straight to ServiceClient, which then creates a
     * default configuration of its own.
     */
    public SecurityServiceStub(ConfigurationContext configurationContext, String targetEndpoint, boolean useSeparateListener) throws AxisFault {
        populateAxisService();
        populateFaults();
        _serviceClient = new ServiceClient(configurationContext, _service);
        // The endpoint string is wrapped as given into the To address; every request made through
        // this stub is addressed to it unless an OperationClient's options override it.
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
        // When true, replies arrive through a separate listener, and the start-prefixed methods
        // install a CallbackReceiver on their operation so those replies reach the callback.
        _serviceClient.getOptions().setUseSeparateListener(useSeparateListener);
    }

    /**
     * Keeps the caller's ConfigurationContext but uses the endpoint built into the class.
     */
    public SecurityServiceStub(ConfigurationContext configurationContext) throws AxisFault {
        this(configurationContext, "http://biserver.example:9704/analytics/saw.dll?SoapImpl=securityService");
    }

    /**
     * Uses the built-in endpoint and no ConfigurationContext, so ServiceClient builds its own
     * configuration.
     */
    public SecurityServiceStub() throws AxisFault {
        this("http://biserver.example:9704/analytics/saw.dll?SoapImpl=securityService");
    }

    /**
     * Passes a null ConfigurationContext on to the two-argument constructor, so the ServiceClient
     * creates a default configuration context.
     */
    public SecurityServiceStub(String targetEndpoint) throws AxisFault {
        this(null, targetEndpoint);
    }

    /**
     * Blocking call of operation 0. It creates a per-call OperationClient from the shared
     * ServiceClient, sets the SOAP action and asks for SOAP faults to be thrown, wraps
     * privilegeName and sessionID into a request envelope and sends it with execute(true). It then
     * parses the first body element of the reply as GetGlobalPrivilegeACLResult and returns only
     * its ACL. The other blocking methods follow the same sequence with their own slot, action,
     * wrapper and result type.
     */
    public ACL getGlobalPrivilegeACL(String privilegeName, String sessionID) throws RemoteException {
        // Created before the try so the finally block can reach it for transport cleanup,
        // including when the call fails part way.
        MessageContext _messageContext = new MessageContext();
        try {
            // A new OperationClient for every call keeps message contexts apart, so two calls on
            // one stub do not share request or reply state; its options inherit the endpoint and
            // listener settings from the ServiceClient.
            OperationClient _operationClient = _serviceClient.createClient(_operations[0].getName());
            // The SOAP action is the operation name after a hash sign and is sent as the request's
            // action.
            _operationClient.getOptions().setAction("#getGlobalPrivilegeACL");
            // With this set, a SOAP fault in the reply makes execute throw an AxisFault, which
            // sends control to the catch block instead of letting the fault envelope reach fromOM
            // as if it were a result.
            _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
            // Stub's helper puts the whttp query-parameter separator, an ampersand, into this
            // OperationClient's options; every operation in this class sets the same value.
            addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
            AxisCallback axisCallback = null;
            // getFactory picks the SOAP 1.1 or 1.2 factory from the options' SOAP version URI, so
            // the envelope matches the configured version. The toEnvelope overload is chosen by
            // argument types, here two Strings, and optimizeContent reports whether this
            // operation's QName is listed in opNameArray.
            SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), privilegeName, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getGlobalPrivilegeACL")));
            // Copies headers added to the ServiceClient onto this envelope, so such headers must
            // be set on the ServiceClient before the call for them to be sent.
            _serviceClient.addHeadersToEnvelope(env);
            _messageContext.setEnvelope(env);
            // The request message context has to be added before execute, since the
            // OperationClient sends what it holds.
            _operationClient.addMessageContext(_messageContext);
            // With true the call blocks until the reply has arrived or a fault or transport error
            // is thrown.
            _operationClient.execute(true);
            // In an out-in exchange the reply is stored under the "In" label, the request under
            // "Out".
            MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
            SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
            // Reads the whole reply, attachments included, into the object tree, so parsing no
            // longer depends on the transport stream that is detached next and released in
            // finally.
            _returnEnv.buildWithAttachments();
            // fromOM reads the first body element, which is the wrapper element returned for this
            // operation; GetGlobalPrivilegeACLResult is one of the classes fromOM lists, and a
            // parse failure comes back as an AxisFault caught below.
            Object object = fromOM(_returnEnv.getBody().getFirstElement(), GetGlobalPrivilegeACLResult.class);
            // Detaches the transport input stream from the reply context now that the reply has
            // been parsed into memory.
            TransportUtils.detachInputStream(_returnMessageContext);
            // Only the ACL field reaches the caller; the wrapper bean itself is not returned.
            return getGetGlobalPrivilegeACLResultAcl((GetGlobalPrivilegeACLResult) object);
        } catch (AxisFault axisFaultMessage) {
            // Reached for SOAP faults (because of the option set above), transport errors and
            // parse failures that fromOM or toEnvelope turned into AxisFault. The detail element
            // carries the service-specific fault content; with no detail there is nothing to look
            // up, so the fault is rethrown as is.
            final OMElement faultElt = axisFaultMessage.getDetail();
            if (faultElt == null) {
                throw axisFaultMessage;
            }
            // Looks up the detail's QName together with this operation's name; only a registered
            // key takes the reflective path, every other fault is rethrown unchanged.
            if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getGlobalPrivilegeACL"))) {
                try {
                    // Loads the registered exception class by name with Class.forName; a name that
                    // cannot be loaded lands in the ClassNotFoundException branch and the original
                    // fault is thrown.
                    final Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getGlobalPrivilegeACL")));
                    // Needs a public constructor taking one String, which receives the AxisFault's
                    // message text; a missing constructor lands in the NoSuchMethodException
                    // branch.
                    final Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                    final Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getGlobalPrivilegeACL")));
                    // Parses the detail element into the registered message bean; an AxisFault
                    // thrown by fromOM here is not among the exceptions caught below, so it leaves
                    // the method in place of the original fault.
                    final Object messageObject = fromOM(faultElt, messageClass);
                    // getMethod matches the parameter type exactly, so setFaultMessage must be
                    // declared with the message class itself, not one of its supertypes.
                    final Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                    messageSetMethod.invoke(ex, new Object[]{messageObject});
                    // RemoteException is not caught by the branches below, so it leaves the method
                    // with the typed exception as its cause, where callers can reach it through
                    // getCause.
                    throw new RemoteException(ex.getMessage(), ex);
                } catch (final ClassCastException e) {
                    // Each reflection failure, whether a bad cast, a missing class, constructor or
                    // setter, an exception thrown by them, or an abstract class, falls back to
                    // rethrowing the original AxisFault, so the caller still receives the raw
                    // fault.
                    throw axisFaultMessage;
                } catch (final ClassNotFoundException e) {
                    throw axisFaultMessage;
                } catch (final NoSuchMethodException e) {
                    throw axisFaultMessage;
                } catch (final InvocationTargetException e) {
                    throw axisFaultMessage;
                } catch (final IllegalAccessException e) {
                    throw axisFaultMessage;
                } catch (final InstantiationException e) {
                    throw axisFaultMessage;
                }
            } else {
                throw axisFaultMessage;
            }
        } finally {
            // The finally block runs on success and failure alike; the null check covers failures
            // before any transport was chosen, when there is no sender to clean up.
            if (_messageContext.getTransportOut() != null) {
                // cleanup lets the transport sender release what it holds for this message, such
                // as the connection the request used.
                _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            }
        }
    }

    /**
     * Non-blocking form of getGlobalPrivilegeACL. The request is built exactly as in the blocking
     * method, but execute(false) returns at once and the outcome reaches callback through
     * receiveResultgetGlobalPrivilegeACL or receiveErrorgetGlobalPrivilegeACL. Failures while
     * creating the client or building the envelope happen before any callback exists, so they are
     * thrown to the caller instead.
     */
    public void startgetGlobalPrivilegeACL(final String privilegeName, final String sessionID, final SecurityServiceCallbackHandler callback) throws RemoteException {
        OperationClient _operationClient = _serviceClient.createClient(_operations[0].getName());
        _operationClient.getOptions().setAction("#getGlobalPrivilegeACL");
        _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
        addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
        AxisCallback axisCallback = null;
        // Declared final so the anonymous callback can use it in onComplete to clean up the
        // transport after the exchange has finished.
        final MessageContext _messageContext = new MessageContext();
        SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), privilegeName, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getGlobalPrivilegeACL")));
        _serviceClient.addHeadersToEnvelope(env);
        _messageContext.setEnvelope(env);
        _operationClient.addMessageContext(_messageContext);
        // The callback is set before execute, so a reply cannot arrive without a handler to take
        // it.
        _operationClient.setCallback(new AxisCallback() {
                                         // Parses the reply body as GetGlobalPrivilegeACLResult
                                         // and hands its ACL to the handler; if parsing throws an
                                         // AxisFault the handler receives that as an error instead
                                         // of a result.
                                         @Override
                                         public void onMessage(MessageContext resultContext) {
                                             try {
                                                 SOAPEnvelope resultEnv = resultContext.getEnvelope();
                                                 Object object = fromOM(resultEnv.getBody().getFirstElement(), GetGlobalPrivilegeACLResult.class);
                                                 callback.receiveResultgetGlobalPrivilegeACL(getGetGlobalPrivilegeACLResultAcl((GetGlobalPrivilegeACLResult) object));
                                             } catch (AxisFault axisFaultMessage) {
                                                 callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                             }
                                         }

                                         // Mirrors the blocking method's fault mapping but reports
                                         // to the handler instead of throwing: a registered fault
                                         // becomes a RemoteException wrapping the typed exception;
                                         // an unregistered fault, a fault without detail, or an
                                         // error that is not an AxisFault is passed on unchanged.
                                         @Override
                                         public void onError(Exception error) {
                                             if (error instanceof AxisFault) {
                                                 AxisFault axisFaultMessage = (AxisFault) error;
                                                 OMElement faultElt = axisFaultMessage.getDetail();
                                                 if (faultElt != null) {
                                                     if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getGlobalPrivilegeACL"))) {
                                                         try {
                                                             Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getGlobalPrivilegeACL")));
                                                             Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                                                             Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getGlobalPrivilegeACL")));
                                                             Object messageObject = fromOM(faultElt, messageClass);
                                                             Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                                                             messageSetMethod.invoke(ex, new Object[]{messageObject});
                                                             callback.receiveErrorgetGlobalPrivilegeACL(new RemoteException(ex.getMessage(), ex));
                                                         } catch (ClassCastException classCastException) {
                                                             callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (ClassNotFoundException classNotFoundException) {
                                                             callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (NoSuchMethodException noSuchMethodException) {
                                                             callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (InvocationTargetException invocationTargetException) {
                                                             callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (IllegalAccessException illegalAccessException) {
                                                             callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (InstantiationException instantiationException) {
                                                             callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (AxisFault f) {
                                                             // Unlike the blocking form, an AxisFault from
                                                             // parsing the detail is caught here too, and the
                                                             // handler receives the original fault instead.
                                                             callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                                         }
                                                     } else {
                                                         callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                                     }
                                                 } else {
                                                     callback.receiveErrorgetGlobalPrivilegeACL(axisFaultMessage);
                                                 }
                                             } else {
                                                 callback.receiveErrorgetGlobalPrivilegeACL(error);
                                             }
                                         }

                                         // Converts the fault message context into an AxisFault
                                         // and sends it through onError, so SOAP faults and
                                         // transport errors share one mapping path.
                                         @Override
                                         public void onFault(MessageContext faultContext) {
                                             AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
                                             onError(fault);
                                         }

                                         // Called when the exchange has ended. cleanup releases
                                         // the transport used by the request's message context; a
                                         // failure there is reported to the handler as an error
                                         // for this operation, which can come after a result was
                                         // already delivered.
                                         @Override
                                         public void onComplete() {
                                             try {
                                                 _messageContext.getTransportOut().getSender().cleanup(_messageContext);
                                             } catch (AxisFault axisFault) {
                                                 callback.receiveErrorgetGlobalPrivilegeACL(axisFault);
                                             }
                                         }
                                     }
        );
        AxisCallback axisCallback1 = null;
        // The receiver is stored on the shared AxisOperation, not on this call, so it is installed
        // only when the separate-listener option is on and none is there yet, and later calls on
        // this stub reuse it.
        if ((_operations[0].getMessageReceiver() == null) && _operationClient.getOptions().isUseSeparateListener()) {
            CallbackReceiver _callbackReceiver = new CallbackReceiver();
            _operations[0].setMessageReceiver(_callbackReceiver);
        }
        // false returns without waiting for the reply; the callback above receives the outcome.
        _operationClient.execute(false);
    }

    /**
     * Blocking form of operation 1: sends the accounts filter and session ID, parses the reply as
     * GetCatalogAccountsDatabaseResult and returns the Account array that wrapper holds.
     */
    public Account[] getCatalogAccountsDatabase(AccountsFilter accountsFilter, String sessionID) throws RemoteException {
        MessageContext _messageContext = new MessageContext();
        try {
            // Slot 1 must match the getCatalogAccountsDatabase operation registered in
            // populateAxisService; a wrong index would send this envelope under another
            // operation's name.
            OperationClient _operationClient = _serviceClient.createClient(_operations[1].getName());
            _operationClient.getOptions().setAction("#getCatalogAccountsDatabase");
            _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
            addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
            AxisCallback axisCallback = null;
            // Selects the toEnvelope overload taking an AccountsFilter and a String, which puts
            // both into a GetCatalogAccountsDatabase wrapper.
            SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), accountsFilter, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getCatalogAccountsDatabase")));
            _serviceClient.addHeadersToEnvelope(env);
            _messageContext.setEnvelope(env);
            _operationClient.addMessageContext(_messageContext);
            _operationClient.execute(true);
            MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
            SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
            // Fully builds the reply before the stream is detached, as in the other blocking
            // methods.
            _returnEnv.buildWithAttachments();
            Object object = fromOM(_returnEnv.getBody().getFirstElement(), GetCatalogAccountsDatabaseResult.class);
            TransportUtils.detachInputStream(_returnMessageContext);
            // Returns the array held by the wrapper; the wrapper bean is discarded.
            return getGetCatalogAccountsDatabaseResultAccount((GetCatalogAccountsDatabaseResult) object);
        } catch (AxisFault axisFaultMessage) {
            final OMElement faultElt = axisFaultMessage.getDetail();
            if (faultElt == null) {
                throw axisFaultMessage;
            }
            // The key uses this operation's name, so a mapping registered only for another
            // operation does not apply here.
            if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getCatalogAccountsDatabase"))) {
                try {
                    final Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getCatalogAccountsDatabase")));
                    final Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                    final Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getCatalogAccountsDatabase")));
                    final Object messageObject = fromOM(faultElt, messageClass);
                    final Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                    messageSetMethod.invoke(ex, new Object[]{messageObject});
                    // The typed exception travels as the cause of the RemoteException, with its
                    // message copied into the outer exception.
                    throw new RemoteException(ex.getMessage(), ex);
                } catch (final ClassCastException e) {
                    throw axisFaultMessage;
                } catch (final ClassNotFoundException e) {
                    throw axisFaultMessage;
                } catch (final NoSuchMethodException e) {
                    throw axisFaultMessage;
                } catch (final InvocationTargetException e) {
                    throw axisFaultMessage;
                } catch (final IllegalAccessException e) {
                    throw axisFaultMessage;
                } catch (final InstantiationException e) {
                    throw axisFaultMessage;
                }
            } else {
                throw axisFaultMessage;
            }
        } finally {
            // Releases the transport for this message context whether the call returned or threw.
            if (_messageContext.getTransportOut() != null) {
                _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            }
        }
    }

    /**
     * Callback form of getCatalogAccountsDatabase; both arguments and the handler are final
     * because they are used after this method has returned, inside the callback.
     */
    public void startgetCatalogAccountsDatabase(final AccountsFilter accountsFilter, final String sessionID, final SecurityServiceCallbackHandler callback) throws RemoteException {
        OperationClient _operationClient = _serviceClient.createClient(_operations[1].getName());
        _operationClient.getOptions().setAction("#getCatalogAccountsDatabase");
        _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
        addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
        AxisCallback axisCallback = null;
        final MessageContext _messageContext = new MessageContext();
        SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), accountsFilter, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getCatalogAccountsDatabase")));
        _serviceClient.addHeadersToEnvelope(env);
        _messageContext.setEnvelope(env);
        _operationClient.addMessageContext(_messageContext);
        // The callback owns the whole outcome of the call: a parsed result, a mapped or raw fault,
        // and the cleanup that follows.
        _operationClient.setCallback(new AxisCallback() {
                                         // Parses the reply as GetCatalogAccountsDatabaseResult
                                         // and hands its Account array to
                                         // receiveResultgetCatalogAccountsDatabase; a parse
                                         // failure goes to receiveErrorgetCatalogAccountsDatabase
                                         // instead.
                                         @Override
                                         public void onMessage(MessageContext resultContext) {
                                             try {
                                                 SOAPEnvelope resultEnv = resultContext.getEnvelope();
                                                 Object object = fromOM(resultEnv.getBody().getFirstElement(), GetCatalogAccountsDatabaseResult.class);
                                                 callback.receiveResultgetCatalogAccountsDatabase(getGetCatalogAccountsDatabaseResultAccount((GetCatalogAccountsDatabaseResult) object));
                                             } catch (AxisFault axisFaultMessage) {
                                                 callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                             }
                                         }

                                         // Same fault mapping as the blocking method, keyed with
                                         // getCatalogAccountsDatabase; every branch that cannot
                                         // rebuild a typed exception reports the original fault,
                                         // so the handler always receives an error for a failed
                                         // call.
                                         @Override
                                         public void onError(Exception error) {
                                             if (error instanceof AxisFault) {
                                                 AxisFault axisFaultMessage = (AxisFault) error;
                                                 OMElement faultElt = axisFaultMessage.getDetail();
                                                 if (faultElt != null) {
                                                     if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getCatalogAccountsDatabase"))) {
                                                         try {
                                                             Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getCatalogAccountsDatabase")));
                                                             Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                                                             Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getCatalogAccountsDatabase")));
                                                             Object messageObject = fromOM(faultElt, messageClass);
                                                             Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                                                             messageSetMethod.invoke(ex, new Object[]{messageObject});
                                                             callback.receiveErrorgetCatalogAccountsDatabase(new RemoteException(ex.getMessage(), ex));
                                                         } catch (ClassCastException classCastException) {
                                                             callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                                         } catch (ClassNotFoundException classNotFoundException) {
                                                             callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                                         } catch (NoSuchMethodException noSuchMethodException) {
                                                             callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                                         } catch (InvocationTargetException invocationTargetException) {
                                                             callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                                         } catch (IllegalAccessException illegalAccessException) {
                                                             callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                                         } catch (InstantiationException instantiationException) {
                                                             callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                                         } catch (AxisFault f) {
                                                             callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                                         }
                                                     } else {
                                                         callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                                     }
                                                 } else {
                                                     callback.receiveErrorgetCatalogAccountsDatabase(axisFaultMessage);
                                                 }
                                             } else {
                                                 // An error that is not an AxisFault, for example a
                                                 // transport exception, bypasses the fault maps and
                                                 // reaches the handler unchanged.
                                                 callback.receiveErrorgetCatalogAccountsDatabase(error);
                                             }
                                         }

                                         // Turns an inbound SOAP fault into an AxisFault and
                                         // reuses onError, so fault mapping is defined in one
                                         // place per operation.
                                         @Override
                                         public void onFault(MessageContext faultContext) {
                                             AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
                                             onError(fault);
                                         }

                                         @Override
                                         public void onComplete() {
                                             try {
                                                 _messageContext.getTransportOut().getSender().cleanup(_messageContext);
                                             } catch (AxisFault axisFault) {
                                                 callback.receiveErrorgetCatalogAccountsDatabase(axisFault);
                                             }
                                         }
                                     }
        );
        AxisCallback axisCallback1 = null;
        // Checks and sets the receiver on slot 1, the same AxisOperation the blocking form uses.
        if ((_operations[1].getMessageReceiver() == null) && _operationClient.getOptions().isUseSeparateListener()) {
            CallbackReceiver _callbackReceiver = new CallbackReceiver();
            _operations[1].setMessageReceiver(_callbackReceiver);
        }
        // Returns immediately; the caller must not treat the return of this method as completion
        // of the call.
        _operationClient.execute(false);
    }

    /**
     * Blocking form of operation 2: sends the privilege name, new ACL, update parameters and
     * session ID and returns nothing once a reply arrives.
     */
    public void updateGlobalPrivilegeACL(String privilegeName, ACL acl, UpdateACLParams updateACLParams, String sessionID) throws RemoteException {
        MessageContext _messageContext = new MessageContext();
        try {
            OperationClient _operationClient = _serviceClient.createClient(_operations[2].getName());
            _operationClient.getOptions().setAction("#updateGlobalPrivilegeACL");
            _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
            addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
            AxisCallback axisCallback = null;
            // Selects the four-argument toEnvelope overload, which sets all four fields on an
            // UpdateGlobalPrivilegeACL wrapper before serialising it.
            SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), privilegeName, acl, updateACLParams, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "updateGlobalPrivilegeACL")));
            _serviceClient.addHeadersToEnvelope(env);
            _messageContext.setEnvelope(env);
            _operationClient.addMessageContext(_messageContext);
            _operationClient.execute(true);
            MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
            SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
            _returnEnv.buildWithAttachments();
            // The parsed result is not returned; parsing still means a reply that does not read as
            // UpdateGlobalPrivilegeACLResult raises an AxisFault instead of letting the method
            // return normally.
            Object object = fromOM(_returnEnv.getBody().getFirstElement(), UpdateGlobalPrivilegeACLResult.class);
            TransportUtils.detachInputStream(_returnMessageContext);
        } catch (AxisFault axisFaultMessage) {
            final OMElement faultElt = axisFaultMessage.getDetail();
            if (faultElt == null) {
                throw axisFaultMessage;
            }
            // Only a detail registered for updateGlobalPrivilegeACL is rebuilt into a typed
            // exception; any other fault reaches the caller unchanged.
            if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "updateGlobalPrivilegeACL"))) {
                try {
                    final Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "updateGlobalPrivilegeACL")));
                    final Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                    final Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "updateGlobalPrivilegeACL")));
                    final Object messageObject = fromOM(faultElt, messageClass);
                    final Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                    messageSetMethod.invoke(ex, new Object[]{messageObject});
                    throw new RemoteException(ex.getMessage(), ex);
                } catch (final ClassCastException e) {
                    throw axisFaultMessage;
                } catch (final ClassNotFoundException e) {
                    throw axisFaultMessage;
                } catch (final NoSuchMethodException e) {
                    throw axisFaultMessage;
                } catch (final InvocationTargetException e) {
                    throw axisFaultMessage;
                } catch (final IllegalAccessException e) {
                    throw axisFaultMessage;
                } catch (final InstantiationException e) {
                    throw axisFaultMessage;
                }
            } else {
                throw axisFaultMessage;
            }
        } finally {
            // Transport cleanup runs here on every exit path, including the normal one where the
            // method ends without a return value.
            if (_messageContext.getTransportOut() != null) {
                _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            }
        }
    }

    /**
     * Callback form of updateGlobalPrivilegeACL; success is signalled by
     * receiveResultupdateGlobalPrivilegeACL, which takes no argument.
     */
    public void startupdateGlobalPrivilegeACL(final String privilegeName, final ACL acl, final UpdateACLParams updateACLParams, final String sessionID, final SecurityServiceCallbackHandler callback) throws RemoteException {
        OperationClient _operationClient = _serviceClient.createClient(_operations[2].getName());
        _operationClient.getOptions().setAction("#updateGlobalPrivilegeACL");
        _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
        addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
        AxisCallback axisCallback = null;
        final MessageContext _messageContext = new MessageContext();
        SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), privilegeName, acl, updateACLParams, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "updateGlobalPrivilegeACL")));
        _serviceClient.addHeadersToEnvelope(env);
        _messageContext.setEnvelope(env);
        _operationClient.addMessageContext(_messageContext);
        _operationClient.setCallback(new AxisCallback() {
                                         // The reply is parsed only to catch a malformed answer;
                                         // after parsing, the handler is told of success without
                                         // any value.
                                         @Override
                                         public void onMessage(MessageContext resultContext) {
                                             try {
                                                 SOAPEnvelope resultEnv = resultContext.getEnvelope();
                                                 Object object = fromOM(resultEnv.getBody().getFirstElement(), UpdateGlobalPrivilegeACLResult.class);
                                                 callback.receiveResultupdateGlobalPrivilegeACL();
                                             } catch (AxisFault axisFaultMessage) {
                                                 callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                             }
                                         }

                                         // Fault mapping keyed with updateGlobalPrivilegeACL; each
                                         // outcome is reported through
                                         // receiveErrorupdateGlobalPrivilegeACL.
                                         @Override
                                         public void onError(Exception error) {
                                             if (error instanceof AxisFault) {
                                                 AxisFault axisFaultMessage = (AxisFault) error;
                                                 OMElement faultElt = axisFaultMessage.getDetail();
                                                 if (faultElt != null) {
                                                     if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "updateGlobalPrivilegeACL"))) {
                                                         try {
                                                             Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "updateGlobalPrivilegeACL")));
                                                             Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                                                             Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "updateGlobalPrivilegeACL")));
                                                             Object messageObject = fromOM(faultElt, messageClass);
                                                             Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                                                             messageSetMethod.invoke(ex, new Object[]{messageObject});
                                                             callback.receiveErrorupdateGlobalPrivilegeACL(new RemoteException(ex.getMessage(), ex));
                                                         } catch (ClassCastException classCastException) {
                                                             callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (ClassNotFoundException classNotFoundException) {
                                                             callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (NoSuchMethodException noSuchMethodException) {
                                                             callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (InvocationTargetException invocationTargetException) {
                                                             callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (IllegalAccessException illegalAccessException) {
                                                             callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (InstantiationException instantiationException) {
                                                             callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                                         } catch (AxisFault f) {
                                                             callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                                         }
                                                     } else {
                                                         callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                                     }
                                                 } else {
                                                     callback.receiveErrorupdateGlobalPrivilegeACL(axisFaultMessage);
                                                 }
                                             } else {
                                                 callback.receiveErrorupdateGlobalPrivilegeACL(error);
                                             }
                                         }

                                         // Routes SOAP faults through onError so they reach the
                                         // same fault mapping as other errors.
                                         @Override
                                         public void onFault(MessageContext faultContext) {
                                             AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
                                             onError(fault);
                                         }

                                         // Releases the transport after the exchange; its own
                                         // failure reaches the handler as one more error report.
                                         @Override
                                         public void onComplete() {
                                             try {
                                                 _messageContext.getTransportOut().getSender().cleanup(_messageContext);
                                             } catch (AxisFault axisFault) {
                                                 callback.receiveErrorupdateGlobalPrivilegeACL(axisFault);
                                             }
                                         }
                                     }
        );
        AxisCallback axisCallback1 = null;
        // Slot 2 receives the CallbackReceiver only when a separate listener is configured and
        // none is installed.
        if ((_operations[2].getMessageReceiver() == null) && _operationClient.getOptions().isUseSeparateListener()) {
            CallbackReceiver _callbackReceiver = new CallbackReceiver();
            _operations[2].setMessageReceiver(_callbackReceiver);
        }
        _operationClient.execute(false);
    }

    /**
     * Blocking form of operation 3: sends only the session ID and returns the Privilege array
     * taken from the sawPrivileges field of the reply wrapper.
     */
    public Privilege[] getGlobalPrivileges(String sessionID) throws RemoteException {
        MessageContext _messageContext = new MessageContext();
        try {
            OperationClient _operationClient = _serviceClient.createClient(_operations[3].getName());
            _operationClient.getOptions().setAction("#getGlobalPrivileges");
            _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
            addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
            AxisCallback axisCallback = null;
            // The toEnvelope overload with a single String is picked here; it differs from the
            // two-String overload of getGlobalPrivilegeACL by its number of arguments.
            SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getGlobalPrivileges")));
            _serviceClient.addHeadersToEnvelope(env);
            _messageContext.setEnvelope(env);
            _operationClient.addMessageContext(_messageContext);
            _operationClient.execute(true);
            MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
            SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
            _returnEnv.buildWithAttachments();
            // Parsed as GetGlobalPrivilegesResult, which fromOM lists; the cast below relies on
            // fromOM returning exactly that class.
            Object object = fromOM(_returnEnv.getBody().getFirstElement(), GetGlobalPrivilegesResult.class);
            TransportUtils.detachInputStream(_returnMessageContext);
            // Returns the privileges array as the wrapper holds it.
            return getGetGlobalPrivilegesResultSawPrivileges((GetGlobalPrivilegesResult) object);
        } catch (AxisFault axisFaultMessage) {
            final OMElement faultElt = axisFaultMessage.getDetail();
            if (faultElt == null) {
                throw axisFaultMessage;
            }
            // Key built from the detail QName and getGlobalPrivileges.
            if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getGlobalPrivileges"))) {
                try {
                    final Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getGlobalPrivileges")));
                    final Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                    final Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getGlobalPrivileges")));
                    final Object messageObject = fromOM(faultElt, messageClass);
                    final Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                    messageSetMethod.invoke(ex, new Object[]{messageObject});
                    throw new RemoteException(ex.getMessage(), ex);
                } catch (final ClassCastException e) {
                    throw axisFaultMessage;
                } catch (final ClassNotFoundException e) {
                    throw axisFaultMessage;
                } catch (final NoSuchMethodException e) {
                    throw axisFaultMessage;
                } catch (final InvocationTargetException e) {
                    throw axisFaultMessage;
                } catch (final IllegalAccessException e) {
                    throw axisFaultMessage;
                } catch (final InstantiationException e) {
                    throw axisFaultMessage;
                }
            } else {
                throw axisFaultMessage;
            }
        } finally {
            // Same cleanup guard as the other blocking methods: without an outgoing transport
            // there is nothing to release.
            if (_messageContext.getTransportOut() != null) {
                _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            }
        }
    }

    /**
     * Callback form of getGlobalPrivileges; the session ID is the only request field, so it and
     * the handler are the only captured values.
     */
    public void startgetGlobalPrivileges(final String sessionID, final SecurityServiceCallbackHandler callback) throws RemoteException {
        OperationClient _operationClient = _serviceClient.createClient(_operations[3].getName());
        _operationClient.getOptions().setAction("#getGlobalPrivileges");
        _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
        addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
        AxisCallback axisCallback = null;
        final MessageContext _messageContext = new MessageContext();
        SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getGlobalPrivileges")));
        _serviceClient.addHeadersToEnvelope(env);
        _messageContext.setEnvelope(env);
        _operationClient.addMessageContext(_messageContext);
        _operationClient.setCallback(new AxisCallback() {
                                         // Parses the reply and hands the Privilege array to
                                         // receiveResultgetGlobalPrivileges.
                                         @Override
                                         public void onMessage(MessageContext resultContext) {
                                             try {
                                                 SOAPEnvelope resultEnv = resultContext.getEnvelope();
                                                 Object object = fromOM(resultEnv.getBody().getFirstElement(), GetGlobalPrivilegesResult.class);
                                                 callback.receiveResultgetGlobalPrivileges(getGetGlobalPrivilegesResultSawPrivileges((GetGlobalPrivilegesResult) object));
                                             } catch (AxisFault axisFaultMessage) {
                                                 callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                             }
                                         }

                                         // Fault mapping keyed with getGlobalPrivileges and
                                         // reported through receiveErrorgetGlobalPrivileges.
                                         @Override
                                         public void onError(Exception error) {
                                             if (error instanceof AxisFault) {
                                                 AxisFault axisFaultMessage = (AxisFault) error;
                                                 OMElement faultElt = axisFaultMessage.getDetail();
                                                 if (faultElt != null) {
                                                     if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getGlobalPrivileges"))) {
                                                         try {
                                                             Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getGlobalPrivileges")));
                                                             Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                                                             Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getGlobalPrivileges")));
                                                             Object messageObject = fromOM(faultElt, messageClass);
                                                             Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                                                             messageSetMethod.invoke(ex, new Object[]{messageObject});
                                                             callback.receiveErrorgetGlobalPrivileges(new RemoteException(ex.getMessage(), ex));
                                                         } catch (ClassCastException classCastException) {
                                                             callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                                         } catch (ClassNotFoundException classNotFoundException) {
                                                             callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                                         } catch (NoSuchMethodException noSuchMethodException) {
                                                             callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                                         } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
                                                             callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                                         } catch (IllegalAccessException illegalAccessException) {
                                                             callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                                         } catch (InstantiationException instantiationException) {
                                                             callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                                         } catch (AxisFault f) {
                                                             callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                                         }
                                                     } else {
                                                         callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                                     }
                                                 } else {
                                                     callback.receiveErrorgetGlobalPrivileges(axisFaultMessage);
                                                 }
                                             } else {
                                                 callback.receiveErrorgetGlobalPrivileges(error);
                                             }
                                         }

                                         // SOAP faults are converted and routed into onError.
                                         @Override
                                         public void onFault(MessageContext faultContext) {
                                             AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
                                             onError(fault);
                                         }

                                         // Cleans up the request's transport once the exchange is
                                         // complete.
                                         @Override
                                         public void onComplete() {
                                             try {
                                                 _messageContext.getTransportOut().getSender().cleanup(_messageContext);
                                             } catch (AxisFault axisFault) {
                                                 callback.receiveErrorgetGlobalPrivileges(axisFault);
                                             }
                                         }
                                     }
        );
        AxisCallback axisCallback1 = null;
        // Installs the CallbackReceiver on slot 3 when needed.
        if ((_operations[3].getMessageReceiver() == null) && _operationClient.getOptions().isUseSeparateListener()) {
            CallbackReceiver _callbackReceiver = new CallbackReceiver();
            _operations[3].setMessageReceiver(_callbackReceiver);
        }
        _operationClient.execute(false);
    }

    /**
     * Blocking form of operation 4: sends an ACL, an Account and the session ID and returns the
     * int carried in the reply's return field.
     */
    public int getPermissions(ACL acl, Account account, String sessionID) throws RemoteException {
        MessageContext _messageContext = new MessageContext();
        try {
            OperationClient _operationClient = _serviceClient.createClient(_operations[4].getName());
            _operationClient.getOptions().setAction("#getPermissions");
            _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
            addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
            AxisCallback axisCallback = null;
            // Selects the overload taking an ACL, an Account and a String, which builds a
            // GetPermissions wrapper.
            SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), acl, account, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getPermissions")));
            _serviceClient.addHeadersToEnvelope(env);
            _messageContext.setEnvelope(env);
            _operationClient.addMessageContext(_messageContext);
            _operationClient.execute(true);
            MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
            SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
            _returnEnv.buildWithAttachments();
            Object object = fromOM(_returnEnv.getBody().getFirstElement(), GetPermissionsResult.class);
            TransportUtils.detachInputStream(_returnMessageContext);
            // get_return yields a primitive int, so the caller always receives a number rather
            // than a possibly absent value.
            return getGetPermissionsResult_return((GetPermissionsResult) object);
        } catch (AxisFault axisFaultMessage) {
            final OMElement faultElt = axisFaultMessage.getDetail();
            if (faultElt == null) {
                throw axisFaultMessage;
            }
            // Key built from the detail QName and getPermissions.
            if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getPermissions"))) {
                try {
                    final Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getPermissions")));
                    final Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                    final Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getPermissions")));
                    final Object messageObject = fromOM(faultElt, messageClass);
                    final Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                    messageSetMethod.invoke(ex, new Object[]{messageObject});
                    throw new RemoteException(ex.getMessage(), ex);
                } catch (final ClassCastException e) {
                    throw axisFaultMessage;
                } catch (final ClassNotFoundException e) {
                    throw axisFaultMessage;
                } catch (final NoSuchMethodException e) {
                    throw axisFaultMessage;
                } catch (final InvocationTargetException e) {
                    throw axisFaultMessage;
                } catch (final IllegalAccessException e) {
                    throw axisFaultMessage;
                } catch (final InstantiationException e) {
                    throw axisFaultMessage;
                }
            } else {
                throw axisFaultMessage;
            }
        } finally {
            // Releases the outgoing transport on every exit path.
            if (_messageContext.getTransportOut() != null) {
                _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            }
        }
    }

    /**
     * Callback form of getPermissions; the int result is delivered through
     * receiveResultgetPermissions.
     */
    public void startgetPermissions(final ACL acl, final Account account, final String sessionID, final SecurityServiceCallbackHandler callback) throws RemoteException {
        OperationClient _operationClient = _serviceClient.createClient(_operations[4].getName());
        _operationClient.getOptions().setAction("#getPermissions");
        _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
        addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
        AxisCallback axisCallback = null;
        final MessageContext _messageContext = new MessageContext();
        SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), acl, account, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "getPermissions")));
        _serviceClient.addHeadersToEnvelope(env);
        _messageContext.setEnvelope(env);
        _operationClient.addMessageContext(_messageContext);
        _operationClient.setCallback(new AxisCallback() {
                                         // Parses the reply as GetPermissionsResult and passes its
                                         // int to the handler.
                                         @Override
                                         public void onMessage(MessageContext resultContext) {
                                             try {
                                                 SOAPEnvelope resultEnv = resultContext.getEnvelope();
                                                 Object object = fromOM(resultEnv.getBody().getFirstElement(), GetPermissionsResult.class);
                                                 callback.receiveResultgetPermissions(getGetPermissionsResult_return((GetPermissionsResult) object));
                                             } catch (AxisFault axisFaultMessage) {
                                                 callback.receiveErrorgetPermissions(axisFaultMessage);
                                             }
                                         }

                                         // Same mapping as the blocking form, reported through
                                         // receiveErrorgetPermissions.
                                         @Override
                                         public void onError(Exception error) {
                                             if (error instanceof AxisFault) {
                                                 AxisFault axisFaultMessage = (AxisFault) error;
                                                 OMElement faultElt = axisFaultMessage.getDetail();
                                                 if (faultElt != null) {
                                                     if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "getPermissions"))) {
                                                         try {
                                                             Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "getPermissions")));
                                                             Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                                                             Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "getPermissions")));
                                                             Object messageObject = fromOM(faultElt, messageClass);
                                                             Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                                                             messageSetMethod.invoke(ex, new Object[]{messageObject});
                                                             callback.receiveErrorgetPermissions(new RemoteException(ex.getMessage(), ex));
                                                         } catch (ClassCastException classCastException) {
                                                             callback.receiveErrorgetPermissions(axisFaultMessage);
                                                         } catch (ClassNotFoundException classNotFoundException) {
                                                             callback.receiveErrorgetPermissions(axisFaultMessage);
                                                         } catch (NoSuchMethodException noSuchMethodException) {
                                                             callback.receiveErrorgetPermissions(axisFaultMessage);
                                                         } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
                                                             callback.receiveErrorgetPermissions(axisFaultMessage);
                                                         } catch (IllegalAccessException illegalAccessException) {
                                                             callback.receiveErrorgetPermissions(axisFaultMessage);
                                                         } catch (InstantiationException instantiationException) {
                                                             callback.receiveErrorgetPermissions(axisFaultMessage);
                                                         } catch (AxisFault f) {
                                                             callback.receiveErrorgetPermissions(axisFaultMessage);
                                                         }
                                                     } else {
                                                         callback.receiveErrorgetPermissions(axisFaultMessage);
                                                     }
                                                 } else {
                                                     callback.receiveErrorgetPermissions(axisFaultMessage);
                                                 }
                                             } else {
                                                 callback.receiveErrorgetPermissions(error);
                                             }
                                         }

                                         // SOAP faults are routed into onError.
                                         @Override
                                         public void onFault(MessageContext faultContext) {
                                             AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
                                             onError(fault);
                                         }

                                         // Releases the transport once the exchange has ended.
                                         @Override
                                         public void onComplete() {
                                             try {
                                                 _messageContext.getTransportOut().getSender().cleanup(_messageContext);
                                             } catch (AxisFault axisFault) {
                                                 callback.receiveErrorgetPermissions(axisFault);
                                             }
                                         }
                                     }
        );
        AxisCallback axisCallback1 = null;
        // Installs the CallbackReceiver on slot 4 when needed.
        if ((_operations[4].getMessageReceiver() == null) && _operationClient.getOptions().isUseSeparateListener()) {
            CallbackReceiver _callbackReceiver = new CallbackReceiver();
            _operations[4].setMessageReceiver(_callbackReceiver);
        }
        _operationClient.execute(false);
    }

    /**
     * Blocking form of operation 5: sends the from and to names with the session ID and returns
     * nothing once the reply parses.
     */
    public void renameAccount(String from, String to, String sessionID) throws RemoteException {
        MessageContext _messageContext = new MessageContext();
        try {
            OperationClient _operationClient = _serviceClient.createClient(_operations[5].getName());
            _operationClient.getOptions().setAction("#renameAccount");
            _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
            addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
            AxisCallback axisCallback = null;
            // Selects the overload taking three Strings, which fills a RenameAccount wrapper in
            // from, to, sessionID order; swapping the first two arguments swaps the names sent.
            SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), from, to, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "renameAccount")));
            _serviceClient.addHeadersToEnvelope(env);
            _messageContext.setEnvelope(env);
            _operationClient.addMessageContext(_messageContext);
            _operationClient.execute(true);
            MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
            SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
            _returnEnv.buildWithAttachments();
            // Parsed only so that a malformed reply raises an AxisFault; the result bean is not
            // returned.
            Object object = fromOM(_returnEnv.getBody().getFirstElement(), RenameAccountResult.class);
            TransportUtils.detachInputStream(_returnMessageContext);
        } catch (AxisFault axisFaultMessage) {
            final OMElement faultElt = axisFaultMessage.getDetail();
            if (faultElt == null) {
                throw axisFaultMessage;
            }
            // Key built from the detail QName and renameAccount.
            if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "renameAccount"))) {
                try {
                    final Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "renameAccount")));
                    final Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                    final Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "renameAccount")));
                    final Object messageObject = fromOM(faultElt, messageClass);
                    final Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                    messageSetMethod.invoke(ex, new Object[]{messageObject});
                    throw new RemoteException(ex.getMessage(), ex);
                } catch (final ClassCastException e) {
                    throw axisFaultMessage;
                } catch (final ClassNotFoundException e) {
                    throw axisFaultMessage;
                } catch (final NoSuchMethodException e) {
                    throw axisFaultMessage;
                } catch (final InvocationTargetException e) {
                    throw axisFaultMessage;
                } catch (final IllegalAccessException e) {
                    throw axisFaultMessage;
                } catch (final InstantiationException e) {
                    throw axisFaultMessage;
                }
            } else {
                throw axisFaultMessage;
            }
        } finally {
            // Releases the outgoing transport on every exit path.
            if (_messageContext.getTransportOut() != null) {
                _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            }
        }
    }

    /**
     * Callback form of renameAccount; from, to and sessionID are used only before execute, so
     * unlike the handler they need not be final.
     */
    public void startrenameAccount(String from, String to, String sessionID, final SecurityServiceCallbackHandler callback) throws RemoteException {
        OperationClient _operationClient = _serviceClient.createClient(_operations[5].getName());
        _operationClient.getOptions().setAction("#renameAccount");
        _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
        addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
        AxisCallback axisCallback = null;
        final MessageContext _messageContext = new MessageContext();
        SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), from, to, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "renameAccount")));
        _serviceClient.addHeadersToEnvelope(env);
        _messageContext.setEnvelope(env);
        _operationClient.addMessageContext(_messageContext);
        _operationClient.setCallback(new AxisCallback() {
                                         // Parses the reply and, if it reads as
                                         // RenameAccountResult, signals success through
                                         // receiveResultrenameAccount without a value.
                                         @Override
                                         public void onMessage(MessageContext resultContext) {
                                             try {
                                                 SOAPEnvelope resultEnv = resultContext.getEnvelope();
                                                 Object object = fromOM(resultEnv.getBody().getFirstElement(), RenameAccountResult.class);
                                                 callback.receiveResultrenameAccount();
                                             } catch (AxisFault axisFaultMessage) {
                                                 callback.receiveErrorrenameAccount(axisFaultMessage);
                                             }
                                         }

                                         // Same mapping as the blocking form, reported through
                                         // receiveErrorrenameAccount.
                                         @Override
                                         public void onError(Exception error) {
                                             if (error instanceof AxisFault) {
                                                 AxisFault axisFaultMessage = (AxisFault) error;
                                                 OMElement faultElt = axisFaultMessage.getDetail();
                                                 if (faultElt != null) {
                                                     if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "renameAccount"))) {
                                                         try {
                                                             Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "renameAccount")));
                                                             Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                                                             Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "renameAccount")));
                                                             Object messageObject = fromOM(faultElt, messageClass);
                                                             Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                                                             messageSetMethod.invoke(ex, new Object[]{messageObject});
                                                             callback.receiveErrorrenameAccount(new RemoteException(ex.getMessage(), ex));
                                                         } catch (ClassCastException classCastException) {
                                                             callback.receiveErrorrenameAccount(axisFaultMessage);
                                                         } catch (ClassNotFoundException classNotFoundException) {
                                                             callback.receiveErrorrenameAccount(axisFaultMessage);
                                                         } catch (NoSuchMethodException noSuchMethodException) {
                                                             callback.receiveErrorrenameAccount(axisFaultMessage);
                                                         } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
                                                             callback.receiveErrorrenameAccount(axisFaultMessage);
                                                         } catch (IllegalAccessException illegalAccessException) {
                                                             callback.receiveErrorrenameAccount(axisFaultMessage);
                                                         } catch (InstantiationException instantiationException) {
                                                             callback.receiveErrorrenameAccount(axisFaultMessage);
                                                         } catch (AxisFault f) {
                                                             callback.receiveErrorrenameAccount(axisFaultMessage);
                                                         }
                                                     } else {
                                                         callback.receiveErrorrenameAccount(axisFaultMessage);
                                                     }
                                                 } else {
                                                     callback.receiveErrorrenameAccount(axisFaultMessage);
                                                 }
                                             } else {
                                                 callback.receiveErrorrenameAccount(error);
                                             }
                                         }

                                         // SOAP faults are routed into onError.
                                         @Override
                                         public void onFault(MessageContext faultContext) {
                                             AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
                                             onError(fault);
                                         }

                                         // Releases the transport once the exchange has ended.
                                         @Override
                                         public void onComplete() {
                                             try {
                                                 _messageContext.getTransportOut().getSender().cleanup(_messageContext);
                                             } catch (AxisFault axisFault) {
                                                 callback.receiveErrorrenameAccount(axisFault);
                                             }
                                         }
                                     }
        );
        AxisCallback axisCallback1 = null;
        // Installs the CallbackReceiver on slot 5 when needed.
        if ((_operations[5].getMessageReceiver() == null) && _operationClient.getOptions().isUseSeparateListener()) {
            CallbackReceiver _callbackReceiver = new CallbackReceiver();
            _operations[5].setMessageReceiver(_callbackReceiver);
        }
        _operationClient.execute(false);
    }

    /**
     * Blocking form of operation 6: sends the account, the int Cleanuplevel and the session ID and
     * returns nothing once the reply parses.
     */
    public void forgetAccount(Account account, int Cleanuplevel, String sessionID) throws RemoteException {
        MessageContext _messageContext = new MessageContext();
        try {
            OperationClient _operationClient = _serviceClient.createClient(_operations[6].getName());
            _operationClient.getOptions().setAction("#forgetAccount");
            _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
            addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
            AxisCallback axisCallback = null;
            // Selects the overload taking an Account, an int and a String; the int is passed
            // through to the wrapper without any range check here.
            SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), account, Cleanuplevel, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "forgetAccount")));
            _serviceClient.addHeadersToEnvelope(env);
            _messageContext.setEnvelope(env);
            _operationClient.addMessageContext(_messageContext);
            _operationClient.execute(true);
            MessageContext _returnMessageContext = _operationClient.getMessageContext("In");
            SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();
            _returnEnv.buildWithAttachments();
            // Parsed only so that a malformed reply raises an AxisFault.
            Object object = fromOM(_returnEnv.getBody().getFirstElement(), ForgetAccountResult.class);
            TransportUtils.detachInputStream(_returnMessageContext);
        } catch (AxisFault axisFaultMessage) {
            final OMElement faultElt = axisFaultMessage.getDetail();
            if (faultElt == null) {
                throw axisFaultMessage;
            }
            // Key built from the detail QName and forgetAccount.
            if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "forgetAccount"))) {
                try {
                    final Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "forgetAccount")));
                    final Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                    final Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "forgetAccount")));
                    final Object messageObject = fromOM(faultElt, messageClass);
                    final Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                    messageSetMethod.invoke(ex, new Object[]{messageObject});
                    throw new RemoteException(ex.getMessage(), ex);
                } catch (final ClassCastException e) {
                    throw axisFaultMessage;
                } catch (final ClassNotFoundException e) {
                    throw axisFaultMessage;
                } catch (final NoSuchMethodException e) {
                    throw axisFaultMessage;
                } catch (final InvocationTargetException e) {
                    throw axisFaultMessage;
                } catch (final IllegalAccessException e) {
                    throw axisFaultMessage;
                } catch (final InstantiationException e) {
                    throw axisFaultMessage;
                }
            } else {
                throw axisFaultMessage;
            }
        } finally {
            // Releases the outgoing transport on every exit path.
            if (_messageContext.getTransportOut() != null) {
                _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            }
        }
    }

    /**
     * Callback form of forgetAccount; only the handler is used inside the callback, so only it
     * needs to be final.
     */
    public void startforgetAccount(Account account, int Cleanuplevel, String sessionID, final SecurityServiceCallbackHandler callback) throws RemoteException {
        OperationClient _operationClient = _serviceClient.createClient(_operations[6].getName());
        _operationClient.getOptions().setAction("#forgetAccount");
        _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
        addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
        AxisCallback axisCallback = null;
        final MessageContext _messageContext = new MessageContext();
        SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), account, Cleanuplevel, sessionID, null, optimizeContent(new QName("com.siebel.analytics.web/soap/v5", "forgetAccount")));
        _serviceClient.addHeadersToEnvelope(env);
        _messageContext.setEnvelope(env);
        _operationClient.addMessageContext(_messageContext);
        _operationClient.setCallback(new AxisCallback() {
                                         // Parses the reply and signals success through
                                         // receiveResultforgetAccount without a value.
                                         @Override
                                         public void onMessage(MessageContext resultContext) {
                                             try {
                                                 SOAPEnvelope resultEnv = resultContext.getEnvelope();
                                                 Object object = fromOM(resultEnv.getBody().getFirstElement(), ForgetAccountResult.class);
                                                 callback.receiveResultforgetAccount();
                                             } catch (AxisFault axisFaultMessage) {
                                                 callback.receiveErrorforgetAccount(axisFaultMessage);
                                             }
                                         }

                                         // Same mapping as the blocking form, reported through
                                         // receiveErrorforgetAccount.
                                         @Override
                                         public void onError(Exception error) {
                                             if (error instanceof AxisFault) {
                                                 AxisFault axisFaultMessage = (AxisFault) error;
                                                 OMElement faultElt = axisFaultMessage.getDetail();
                                                 if (faultElt != null) {
                                                     if (faultExceptionNameMap.containsKey(new FaultMapKey(faultElt.getQName(), "forgetAccount"))) {
                                                         try {
                                                             Class exceptionClass = Class.forName(faultExceptionClassNameMap.get(new FaultMapKey(faultElt.getQName(), "forgetAccount")));
                                                             Exception ex = (Exception) exceptionClass.getConstructor(String.class).newInstance(axisFaultMessage.getMessage());
                                                             Class messageClass = Class.forName(faultMessageMap.get(new FaultMapKey(faultElt.getQName(), "forgetAccount")));
                                                             Object messageObject = fromOM(faultElt, messageClass);
                                                             Method messageSetMethod = exceptionClass.getMethod("setFaultMessage", messageClass);
                                                             messageSetMethod.invoke(ex, new Object[]{messageObject});
                                                             callback.receiveErrorforgetAccount(new RemoteException(ex.getMessage(), ex));
                                                         } catch (ClassCastException classCastException) {
                                                             callback.receiveErrorforgetAccount(axisFaultMessage);
                                                         } catch (ClassNotFoundException classNotFoundException) {
                                                             callback.receiveErrorforgetAccount(axisFaultMessage);
                                                         } catch (NoSuchMethodException noSuchMethodException) {
                                                             callback.receiveErrorforgetAccount(axisFaultMessage);
                                                         } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
                                                             callback.receiveErrorforgetAccount(axisFaultMessage);
                                                         } catch (IllegalAccessException illegalAccessException) {
                                                             callback.receiveErrorforgetAccount(axisFaultMessage);
                                                         } catch (InstantiationException instantiationException) {
                                                             callback.receiveErrorforgetAccount(axisFaultMessage);
                                                         } catch (AxisFault f) {
                                                             callback.receiveErrorforgetAccount(axisFaultMessage);
                                                         }
                                                     } else {
                                                         callback.receiveErrorforgetAccount(axisFaultMessage);
                                                     }
                                                 } else {
                                                     callback.receiveErrorforgetAccount(axisFaultMessage);
                                                 }
                                             } else {
                                                 callback.receiveErrorforgetAccount(error);
                                             }
                                         }

                                         // SOAP faults are routed into onError.
                                         @Override
                                         public void onFault(MessageContext faultContext) {
                                             AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
                                             onError(fault);
                                         }

                                         // Releases the transport once the exchange has ended.
                                         @Override
                                         public void onComplete() {
                                             try {
                                                 _messageContext.getTransportOut().getSender().cleanup(_messageContext);
                                             } catch (AxisFault axisFault) {
                                                 callback.receiveErrorforgetAccount(axisFault);
                                             }
                                         }
                                     }
        );
        AxisCallback axisCallback1 = null;
        // Installs the CallbackReceiver on slot 6 when needed.
        if ((_operations[6].getMessageReceiver() == null) && _operationClient.getOptions().isUseSeparateListener()) {
            CallbackReceiver _callbackReceiver = new CallbackReceiver();
            _operations[6].setMessageReceiver(_callbackReceiver);
        }
        _operationClient.execute(false);
    }

    /**
     * Lists the operation QNames whose content is to be sent optimized; null means no operation is
     * listed.
     */
    private QName[] opNameArray = null;

    /**
     * Reports whether opName appears in opNameArray, by a linear scan using QName.equals, which
     * compares namespace and local name. With a null array every operation gets false; with an
     * array holding only the getPermissions QName, only getPermissions gets true.
     */
    private boolean optimizeContent(QName opName) {

        if (opNameArray == null) {
            return false;
        }
        for (int i = 0; i < opNameArray.length; i++) {
            if (opName.equals(opNameArray[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Serialises a request bean to an OMElement under its MY_QNAME using the default OMFactory,
     * not a SOAP factory, and turns an ADBException into an AxisFault so callers deal with one
     * exception type.
     */
    private OMElement toOM(GetGlobalPrivilegeACL param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(GetGlobalPrivilegeACL.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the reply bean of getGlobalPrivilegeACL.
     */
    private OMElement toOM(GetGlobalPrivilegeACLResult param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(GetGlobalPrivilegeACLResult.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the getCatalogAccountsDatabase request bean.
     */
    private OMElement toOM(GetCatalogAccountsDatabase param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(GetCatalogAccountsDatabase.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the getCatalogAccountsDatabase reply bean.
     */
    private OMElement toOM(GetCatalogAccountsDatabaseResult param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(GetCatalogAccountsDatabaseResult.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the updateGlobalPrivilegeACL request bean.
     */
    private OMElement toOM(UpdateGlobalPrivilegeACL param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(UpdateGlobalPrivilegeACL.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the updateGlobalPrivilegeACL reply bean.
     */
    private OMElement toOM(UpdateGlobalPrivilegeACLResult param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(UpdateGlobalPrivilegeACLResult.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the getGlobalPrivileges request bean.
     */
    private OMElement toOM(GetGlobalPrivileges param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(GetGlobalPrivileges.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the getGlobalPrivileges reply bean.
     */
    private OMElement toOM(GetGlobalPrivilegesResult param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(GetGlobalPrivilegesResult.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the getPermissions request bean.
     */
    private OMElement toOM(GetPermissions param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(GetPermissions.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the getPermissions reply bean.
     */
    private OMElement toOM(GetPermissionsResult param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(GetPermissionsResult.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the renameAccount request bean.
     */
    private OMElement toOM(RenameAccount param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(RenameAccount.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the renameAccount reply bean.
     */
    private OMElement toOM(RenameAccountResult param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(RenameAccountResult.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the forgetAccount request bean.
     */
    private OMElement toOM(ForgetAccount param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(ForgetAccount.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Same conversion for the forgetAccount reply bean.
     */
    private OMElement toOM(ForgetAccountResult param, boolean optimizeContent) throws AxisFault {

        try {
            return param.getOMElement(ForgetAccountResult.MY_QNAME, OMAbstractFactory.getOMFactory());
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }

    }


    /**
     * Builds the getGlobalPrivilegeACL request: a fresh wrapper bean gets both fields, and its
     * element, created with the same SOAP factory as the envelope, becomes the only child of the
     * default envelope's body. A serialisation failure surfaces as an AxisFault, which the
     * blocking caller's catch block and the callback caller's throws clause both handle.
     */
    private SOAPEnvelope toEnvelope(SOAPFactory factory, String privilegeName, String sessionID, GetGlobalPrivilegeACL dummyWrappedType, boolean optimizeContent) throws AxisFault {

        try {

            GetGlobalPrivilegeACL wrappedType = new GetGlobalPrivilegeACL();
            wrappedType.setPrivilegeName(privilegeName);
            wrappedType.setSessionID(sessionID);

            // getDefaultEnvelope yields an envelope with an empty header and body for the
            // factory's SOAP version; headers are added afterwards by the caller.
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(wrappedType.getOMElement(GetGlobalPrivilegeACL.MY_QNAME, factory));

            return emptyEnvelope;
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }


    }

    /**
     * Returns the ACL field of the parsed reply wrapper.
     */
    private ACL getGetGlobalPrivilegeACLResultAcl(GetGlobalPrivilegeACLResult wrappedType) {
        return wrappedType.getAcl();
    }


    /**
     * Builds the getCatalogAccountsDatabase request from the filter and session ID in the same
     * way, with the wrapper element as the body's only child.
     */
    private SOAPEnvelope toEnvelope(SOAPFactory factory, AccountsFilter accountsFilter, String sessionID, GetCatalogAccountsDatabase dummyWrappedType, boolean optimizeContent) throws AxisFault {

        try {

            GetCatalogAccountsDatabase wrappedType = new GetCatalogAccountsDatabase();
            wrappedType.setAccountsFilter(accountsFilter);
            wrappedType.setSessionID(sessionID);

            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(wrappedType.getOMElement(GetCatalogAccountsDatabase.MY_QNAME, factory));

            return emptyEnvelope;
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }


    }

    /**
     * Returns the Account array field of the parsed reply wrapper.
     */
    private Account[] getGetCatalogAccountsDatabaseResultAccount(GetCatalogAccountsDatabaseResult wrappedType) {
        return wrappedType.getAccount();
    }


    /**
     * Builds the updateGlobalPrivilegeACL request; all four values are set on the wrapper before
     * it is serialised, since getOMElement writes the bean's state at that moment.
     */
    private SOAPEnvelope toEnvelope(SOAPFactory factory, String privilegeName, ACL acl, UpdateACLParams updateACLParams, String sessionID, UpdateGlobalPrivilegeACL dummyWrappedType, boolean optimizeContent) throws AxisFault {

        try {

            UpdateGlobalPrivilegeACL wrappedType = new UpdateGlobalPrivilegeACL();
            wrappedType.setPrivilegeName(privilegeName);
            wrappedType.setAcl(acl);
            wrappedType.setUpdateACLParams(updateACLParams);
            wrappedType.setSessionID(sessionID);

            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(wrappedType.getOMElement(UpdateGlobalPrivilegeACL.MY_QNAME, factory));

            return emptyEnvelope;
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }


    }


    /**
     * Builds the getGlobalPrivileges request, whose wrapper carries only the session ID.
     */
    private SOAPEnvelope toEnvelope(SOAPFactory factory, String sessionID, GetGlobalPrivileges dummyWrappedType, boolean optimizeContent) throws AxisFault {

        try {

            GetGlobalPrivileges wrappedType = new GetGlobalPrivileges();
            wrappedType.setSessionID(sessionID);

            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(wrappedType.getOMElement(GetGlobalPrivileges.MY_QNAME, factory));

            return emptyEnvelope;
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }


    }

    /**
     * Returns the sawPrivileges array field of the parsed reply wrapper.
     */
    private Privilege[] getGetGlobalPrivilegesResultSawPrivileges(GetGlobalPrivilegesResult wrappedType) {
        return wrappedType.getSawPrivileges();
    }


    /**
     * Builds the getPermissions request from the ACL, the account and the session ID.
     */
    private SOAPEnvelope toEnvelope(SOAPFactory factory, ACL acl, Account account, String sessionID, GetPermissions dummyWrappedType, boolean optimizeContent) throws AxisFault {

        try {

            GetPermissions wrappedType = new GetPermissions();
            wrappedType.setAcl(acl);
            wrappedType.setAccount(account);
            wrappedType.setSessionID(sessionID);

            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(wrappedType.getOMElement(GetPermissions.MY_QNAME, factory));

            return emptyEnvelope;
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }


    }

    /**
     * Returns the int return field of the parsed reply wrapper.
     */
    private int getGetPermissionsResult_return(GetPermissionsResult wrappedType) {
        return wrappedType.get_return();
    }


    /**
     * Builds the renameAccount request; from and to are set in that order on their own fields.
     */
    private SOAPEnvelope toEnvelope(SOAPFactory factory, String from, String to, String sessionID, RenameAccount dummyWrappedType, boolean optimizeContent) throws AxisFault {

        try {

            RenameAccount wrappedType = new RenameAccount();
            wrappedType.setFrom(from);
            wrappedType.setTo(to);
            wrappedType.setSessionID(sessionID);

            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(wrappedType.getOMElement(RenameAccount.MY_QNAME, factory));

            return emptyEnvelope;
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }


    }


    /**
     * Builds the forgetAccount request with the account, the Cleanuplevel value and the session
     * ID.
     */
    private SOAPEnvelope toEnvelope(SOAPFactory factory, Account account, int Cleanuplevel, String sessionID, ForgetAccount dummyWrappedType, boolean optimizeContent) throws AxisFault {

        try {

            ForgetAccount wrappedType = new ForgetAccount();
            wrappedType.setAccount(account);
            wrappedType.setCleanuplevel(Cleanuplevel);
            wrappedType.setSessionID(sessionID);

            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(wrappedType.getOMElement(ForgetAccount.MY_QNAME, factory));

            return emptyEnvelope;
        } catch (ADBException e) {
            throw AxisFault.makeFault(e);
        }


    }


    /**
     * Returns a default envelope with nothing in its body for the factory's SOAP version.
     */
    private SOAPEnvelope toEnvelope(SOAPFactory factory) {
        return factory.getDefaultEnvelope();
    }


    /**
     * Parses an element into the bean class named by type, testing the fourteen known request and
     * reply classes by exact class equality, so a subclass of a listed class does not match. Each
     * branch parses through the bean's generated Factory from a non-caching reader, which reads
     * the element without keeping a copy, and closes the reader afterwards. Any exception during
     * parsing, including from close, is turned into an AxisFault.
     */
    private java.lang.Object fromOM(OMElement param, Class type) throws AxisFault {
        try {

            if (ForgetAccount.class.equals(type)) {

                // The non-caching reader avoids building a second copy of the element; in the
                // blocking methods the reply was already fully built by buildWithAttachments
                // before this runs.
                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                ForgetAccount object = ForgetAccount.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (ForgetAccountResult.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                ForgetAccountResult object = ForgetAccountResult.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (GetCatalogAccountsDatabase.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                GetCatalogAccountsDatabase object = GetCatalogAccountsDatabase.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (GetCatalogAccountsDatabaseResult.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                GetCatalogAccountsDatabaseResult object = GetCatalogAccountsDatabaseResult.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (GetGlobalPrivilegeACL.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                GetGlobalPrivilegeACL object = GetGlobalPrivilegeACL.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (GetGlobalPrivilegeACLResult.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                GetGlobalPrivilegeACLResult object = GetGlobalPrivilegeACLResult.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (GetGlobalPrivileges.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                GetGlobalPrivileges object = GetGlobalPrivileges.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (GetGlobalPrivilegesResult.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                GetGlobalPrivilegesResult object = GetGlobalPrivilegesResult.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (GetPermissions.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                GetPermissions object = GetPermissions.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (GetPermissionsResult.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                GetPermissionsResult object = GetPermissionsResult.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (RenameAccount.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                RenameAccount object = RenameAccount.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (RenameAccountResult.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                RenameAccountResult object = RenameAccountResult.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (UpdateGlobalPrivilegeACL.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                UpdateGlobalPrivilegeACL object = UpdateGlobalPrivilegeACL.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

            if (UpdateGlobalPrivilegeACLResult.class.equals(type)) {

                XMLStreamReader xmlStreamReader = param.getXMLStreamReaderWithoutCaching();
                UpdateGlobalPrivilegeACLResult object = UpdateGlobalPrivilegeACLResult.Factory.parse(xmlStreamReader);
                xmlStreamReader.close();
                return object;

            }

        } catch (Exception e) {
            // Wraps parse and reader failures so callers only need to handle AxisFault; the
            // blocking methods catch it as a failed call and the callbacks report it as an error.
            throw AxisFault.makeFault(e);
        }
        // Reached only when type is none of the fourteen listed classes; the caller then receives
        // null.
        return null;
    }


}
