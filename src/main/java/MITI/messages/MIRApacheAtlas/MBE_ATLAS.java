/*
 * Pairs each Atlas export text from ApacheAtlasLiterals with a message code and a level to form
 * MessageLiteral constants. A code is MBE_ATLAS_, then a level letter (S for status, E for error),
 * then a four-digit number. Numbering restarts for each letter, so the status codes run S0001 to
 * S0004 and the one error code is E0001.
 */
package MITI.messages.MIRApacheAtlas;

import MITI.literals.ApacheAtlasLiterals;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The messages of the Atlas export.
 */
public class MBE_ATLAS {

	public static final MessageLiteral ST_PROCESSED_ENTITIES = new MessageLiteral("MBE_ATLAS_S0001",
			ApacheAtlasLiterals.ST_PROCESSED_ENTITIES, MessageLevel.STATUS);

	public static final MessageLiteral ST_EXPORT_MODEL = new MessageLiteral("MBE_ATLAS_S0002",
			ApacheAtlasLiterals.ST_EXPORT_MODEL, MessageLevel.STATUS);

	public static final MessageLiteral ST_BACKUP_ONLY = new MessageLiteral("MBE_ATLAS_S0003",
			ApacheAtlasLiterals.ST_BACKUP_ONLY, MessageLevel.STATUS);

	public static final MessageLiteral ST_EXPORTED = new MessageLiteral("MBE_ATLAS_S0004",
			ApacheAtlasLiterals.ST_EXPORTED, MessageLevel.STATUS);

	public static final MessageLiteral ERR_BACKUP_ONLY_WITHOUT_DIRECTORY = new MessageLiteral("MBE_ATLAS_E0001",
			ApacheAtlasLiterals.ERR_BACKUP_ONLY_WITHOUT_DIRECTORY, MessageLevel.ERROR);
}
