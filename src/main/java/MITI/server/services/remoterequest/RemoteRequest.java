package MITI.server.services.remoterequest;

/**
 * Implementations supply the transport; each operation identifies the agent by its token and
 * reports failures as RemoteRequestException.
 */
public abstract class RemoteRequest {

    /**
     * Waits for the next request addressed to the given agent.
     * 
     * @param agentToken
     * @param requestQueueCheckIntervalMS
     * @return the request message
     */
    public abstract RequestMessage waitForRequest(String agentToken, int requestQueueCheckIntervalMS) throws RemoteRequestException;

    /**
     * Sends a response on behalf of the given agent.
     * 
     * @param agentToken
     * @param resp
     * @throws RemoteRequestException
     */
    public abstract void sendResponse(String agentToken, ResponseMessage resp) throws RemoteRequestException;
    
    public abstract boolean checkAgentStatus(String agentToken) throws RemoteRequestException;
}
