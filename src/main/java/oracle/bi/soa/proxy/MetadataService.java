package oracle.bi.soa.proxy;

import java.rmi.RemoteException;

/**
 * The client of the metadata service: subject areas, their tables and columns.
 * Each operation is a blocking call and a start call that returns at once and hands the result or
 * the error to a MetadataServiceCallbackHandler.
 */
public interface MetadataService {

	SATable describeTable(String subjectAreaName, String tableName, SATableDetails detailsLevel, String sessionID) throws RemoteException;

	void startdescribeTable(String subjectAreaName, String tableName, SATableDetails detailsLevel, String sessionID, MetadataServiceCallbackHandler callback) throws RemoteException;

	SAColumn describeColumn(String subjectAreaName, String tableName, String columnName, String sessionID) throws RemoteException;

	void startdescribeColumn(String subjectAreaName, String tableName, String columnName, String sessionID, MetadataServiceCallbackHandler callback) throws RemoteException;

	SASubjectArea describeSubjectArea(String subjectAreaName, SASubjectAreaDetails detailsLevel, String sessionID) throws RemoteException;

	void startdescribeSubjectArea(String subjectAreaName, SASubjectAreaDetails detailsLevel, String sessionID, MetadataServiceCallbackHandler callback) throws RemoteException;

	SASubjectArea[] getSubjectAreas(String sessionID) throws RemoteException;

	void startgetSubjectAreas(String sessionID, MetadataServiceCallbackHandler callback) throws RemoteException;
}
