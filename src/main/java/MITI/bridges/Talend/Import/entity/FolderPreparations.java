package MITI.bridges.Talend.Import.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The preparations of a folder, each by id and name.
 */
public class FolderPreparations {

	public static class FolderPreparation {

		public String id;

		public String name;

		public FolderPreparation(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public List<FolderPreparation> preparations = new ArrayList<FolderPreparation>();
}
