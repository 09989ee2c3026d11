/*
 * Reads connection settings and a miscellaneous option string from the bridge options, then gets
 * the repository's project list and project XML exports through InfaCmdWrapper, reusing what
 * CacheManager holds where it can. getProjects first takes cached XML for each requested project,
 * exports the remaining names one at a time or in parallel through runInParallel, and caches each
 * fresh export. importDSM builds a folder tree from those files, parsing each with XmlParser, or
 * builds only one folder per project. The constructor parses the miscellaneous options before it
 * creates the cache, because both the backup path and the cache timeout come from them.
 */
package MITI.bridges.Informatica.DeveloperRepository.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRInformaticaDeveloperRepository.MBI_IDR;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.util.Exec;
import MITI.util.thread.SimpleThreadPool;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class RepositoryService {
  
  /**
   * Cache timeout in minutes, used when "-cache.timeout" is absent or not a number.
   */
  private final long   cacheTimeoutMinutesDefault = 10L;
  /**
   * Base name under which the project list is cached, with the "txt" extension.
   */
  private static final String PROJECTS_LIST_FILE_NAME           = "projectsList";
  private final String infaDomain;
  private final String infaRepositoryServiceName;
  private final String infaRepositoryUser;
  private final String infaRepositoryPassword;
  private final String infaScriptFile;
  private final String infaRepositorySubset;
  /**
   * Parsed once from BP_MISCELLANEOUS; the string and long getters strip quotes from its values,
   * but the boolean getter reads them as stored.
   */
  private Map<String, String> miscellaneousMap;
  /**
   * Directory from "-backup", passed to every InfaCmdWrapper call; it stays null when the option
   * is empty or the directory can't be created.
   */
  private Path backupPath;
  
  private CacheManager cache;
  
  public RepositoryService(BridgeOptions option) throws MIRException {
    infaDomain = option.getValue(MBI_IDR.BP_INFORMATICA_DOMAIN);
    infaRepositoryServiceName = option.getValue(MBI_IDR.BP_REPOSITORY_NAME);
    infaRepositoryUser = option.getValue(MBI_IDR.BP_REPOSITORY_USER_NAME);
    infaRepositoryPassword = option.getValue(MBI_IDR.BP_REPOSITORY_USER_PASSWORD);
    infaScriptFile = option.getValue(MBI_IDR.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES);
    infaRepositorySubset = option.getValue(MBI_IDR.BP_REPOSITORY_SUBSET);
    // Must run before initCache, which reads "-cache.timeout" from the map this fills.
    processMiscellaneous(option.getValue(MBI_IDR.BP_MISCELLANEOUS));
    initCache();
  }
  
  public String getMiscellaneous(String key) {
    return getMiscellaneous(key, "");
  }
  
  /**
   * Quotes are stripped first; a null result after that gives defaultValue.
   */
  public String getMiscellaneous(String key, String defaultValue) {
    String value = MIRBridgeLib.removeQuotes(miscellaneousMap.get(key));
    if(value == null)
      value = defaultValue;
    return value;
  }
  
  /**
   * Falls back to defaultValue when the key is absent or the value doesn't parse, so
   * "-cache.timeout abc" with default 10 gives 10.
   */
  public long getMiscellaneous(String key, long defaultValue) {
    String value = MIRBridgeLib.removeQuotes(miscellaneousMap.get(key));
    if(null == value)
      return defaultValue;
    try {
      return Long.parseLong(value);
    } catch(NumberFormatException ignored) {
      return defaultValue;
    }
  }
  
  /**
   * A key present with an empty value counts as true, like a bare flag; "TRUE" or "YES" in any
   * case is true; any other value, such as "1", is false; only a missing key gives defaultValue.
   */
  public boolean getMiscellaneous(String key, boolean defaultValue) {
    String val = miscellaneousMap.get(key);
    return null != val ? (val.isEmpty() || val.equalsIgnoreCase("TRUE") || val.equalsIgnoreCase("YES")) : defaultValue;
  }
  
  public boolean pingService() throws IOException {
    return InfaCmdWrapper.getInstance().pingService(infaScriptFile, infaDomain, infaRepositoryServiceName, backupPath);
  }
  
  public List<String> listProjects() throws MIRException {
    // A non-null file means a cached list is used; null sends the call to infacmd.
    File projectListFile = cache.getCachedFile(PROJECTS_LIST_FILE_NAME, "txt");
    try {
      if (null != projectListFile) {
        return java.nio.file.Files.readAllLines(projectListFile.toPath(), StandardCharsets.UTF_8);
      } else {
        List<String> list = InfaCmdWrapper.getInstance().listProjects(
            infaScriptFile, infaDomain, infaRepositoryUser, infaRepositoryPassword, infaRepositoryServiceName, backupPath);
        // Stores the fresh list so that later calls can read it back instead of running infacmd
        // again.
        cache.cacheFile(PROJECTS_LIST_FILE_NAME, "txt", list);
        return list;
      }
    } catch(IOException ex) {
      throw new MIRException(ex);
    }
  }

  /**
   * Names served from the cache are removed from the caller's list, so it must be modifiable, and
   * afterwards it holds only the names that had to be exported.
   */
  public Map<String, File> getProjects(List<String> projectNames) throws MIRException {
    Map<String, File> result = new HashMap<>();
    File resultsFolder = MIRBridgeLib.makeTempDir("mirInfaCmd_projects_subset");
    Iterator<String> iterator = projectNames.iterator();
    while(iterator.hasNext()) {
      String projectName = iterator.next();
      File xmlContent = cache.getCachedXmiFile(projectName);
      if (null != xmlContent) {
        // Each cached file is copied into a new temp folder, so the caller gets its own copy named
        // after the project.
        File xmlFile = new File(resultsFolder, "mirInfaCmd_project_subset_" + projectName + ".xml");
        try {
          Files.copy(xmlContent.toPath(), xmlFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
          result.put(projectName, xmlFile);
          iterator.remove();
        } catch(IOException e) {
          // If the copy fails, the name stays in the list and is exported below like an uncached
          // project.
          e.printStackTrace();
        }
      }
    }
    // With three names and one cached, two remain and the parallel branch runs; with all cached,
    // the list is empty, neither branch runs, and only the copies are returned.
    if(1 == projectNames.size()) {
      File xmlFile = MIRBridgeLib.makeTempFile(resultsFolder, "mirInfaCmd_project_" + projectNames.get(0), ".xml");
      if(InfaCmdWrapper.getInstance().exportObjects(
          infaScriptFile, infaDomain, infaRepositoryUser, infaRepositoryPassword, projectNames.get(0), infaRepositoryServiceName, 
          xmlFile.getAbsolutePath(), backupPath))
      {
        result.put(projectNames.get(0), xmlFile);
        cache.cacheXmiFile(projectNames.get(0), xmlFile);
      } else {
        // A single failed export throws at once, so any cached copies already placed in result are
        // not returned.
        throw new MIRException("Project '" + projectNames.get(0) + "' export failed");
      }
    } else if(1 < projectNames.size()) {
      List<Runnable> projects = new ArrayList<>();
      List<String> failedProjects = new ArrayList<>();
      for(String projectName : projectNames) {
        // Each task keeps its own project name through init, because an anonymous class can't take
        // constructor arguments.
        projects.add(new Runnable() {
          private String projectName;

          public Runnable init(String projectName) {
            this.projectName = projectName;
            return this;
          }

          @Override
          public void run() {
            File xmlFile;
            try {
              xmlFile = MIRBridgeLib.makeTempFile(resultsFolder, "mirInfaCmd_project_" + projectName, ".xml");
            } catch(MIRException e) {
              // Failing to create the temp file counts as a failed export for this project.
              MBI_IDR.INFO_CACHE_ISSUE.log("can't create temp file: " + e.getMessage());
              synchronized (failedProjects) {
                failedProjects.add(projectName);
              }
              return;
            }
            if (InfaCmdWrapper.getInstance().exportObjects(
                  infaScriptFile, infaDomain, infaRepositoryUser, infaRepositoryPassword, projectName, infaRepositoryServiceName, 
                  xmlFile.getAbsolutePath(), backupPath))
            {
              // result is a plain HashMap that all worker threads write to, so each put, and the
              // caching with it, happens under its lock.
              synchronized (result) {
                result.put(projectName, xmlFile);
                try {
                  cache.cacheXmiFile(projectName, xmlFile);
                } catch(MIRException e) {
                  // A caching failure is only logged, and the export stays in result.
                  MBI_IDR.INFO_CACHE_ISSUE.log("can't cache downloaded project: " + e.getMessage());
                }
              }
            } else {
              synchronized (failedProjects) {
                failedProjects.add(projectName);
              }
            }
          }
        }.init(projectName));
      }
      // Returns once the pool has finished or the 24-hour wait has ended, so failedProjects is
      // complete only in the first case.
      runInParallel(projects);
      if (!failedProjects.isEmpty()) {
        // All failed names are joined with commas; exports that succeeded are not returned, but
        // they remain cached.
        throw new MIRException("Following projects export failed: " + String.join(",", failedProjects));
      }
    }
    return result;
  }
  
  public MIRDirectoryStructureModel importDSM(Map<String, File> projects, String projectFilter, boolean includeProjectNodes) throws MIRException {
    
    MIRDirectoryStructureModel dsModel = new MIRDirectoryStructureModel();
    
    dsModel.setName(projectFilter);
    dsModel.setImportDate(MIRDate.getCurrentDate());

    MIRDate timestamp =  MIRDate.getCurrentDate();
  
    MIRMetadataOrigin origin = JavaBridge.generateMetadataOrigin(InformaticaDeveloperRepositoryImport.class); 
    dsModel.addMetadataOrigin(origin);
    origin.setProfileId(ProfileIds.INFORMATICA_POWERDEVELOPER__REPOSITORY);
    
    // Without project nodes, the files are not parsed, and each key of projects becomes one
    // top-level "Project" folder.
    if(!includeProjectNodes) {
      for(String projectName : projects.keySet()) {
        MIRFolderContent containerNode = new MIRFolder();
        containerNode.setName(projectName);
        containerNode.setNativeId(projectName);
        containerNode.setNativeType("Project");
        dsModel.addFolderContentUniqueName(containerNode);
      }
      return dsModel;
    }
      
    // A fresh parser is used for each file; its keys are slash-separated paths and its values are
    // object types.
    for(Entry<String,File> fileElement : projects.entrySet()) {
      
      XmlParser xmlParserINFA = new XmlParser();
      
      Map<String, String> xmlRepoStructureINFA = xmlParserINFA.readHierarchy(fileElement.getValue());
      
      for(Entry<String,String> repoStructureElementINFA : xmlRepoStructureINFA.entrySet()) {
      
        // Tracing "Proj/Sub/m_load" to "Mapping": index 0 finds or creates project folder "Proj"
        // (id "Proj"), index 1 creates folder "Sub" (id "Proj/Sub"), and index 2 adds content
        // "m_load" with id "Proj/Sub/m_load:Mapping".
        String [] xmlPath = repoStructureElementINFA.getKey().split("/");
  
        MIRFolder containerNode                 = null;
  
        for(int xmlPathIndex = 0; xmlPathIndex < xmlPath.length; xmlPathIndex++) {
  
          MIRFolderContent folderContent = null;
          // The first segment is looked up on the model itself, and deeper segments on the folder
          // reached at the previous step.
          if (xmlPathIndex == 0) {
            folderContent = dsModel.getFolderContent(xmlPath[xmlPathIndex]);
          } else {
            folderContent = containerNode.getFolderContent(xmlPath[xmlPathIndex]);
          }
  
          if (xmlPathIndex < (xmlPath.length - 1)) {
            if (null == folderContent) {
              folderContent = new MIRFolder();
              folderContent.setName(xmlPath[xmlPathIndex]);
              folderContent.setNativeId(createNativeId(xmlPath, xmlPathIndex));
              if (xmlPathIndex == 0) {
                folderContent.setNativeType("Project");
                dsModel.addFolderContentUniqueName(folderContent);
              } else {
                folderContent.setNativeType("Folder");
                containerNode.addFolderContentUniqueName(folderContent);
              }
            }
            // The folder found or created here becomes the parent for the next segment.
            containerNode = (MIRFolder) folderContent;
          } else {
            // create node if doesnt exist
            if (null == folderContent) {
              MIRContent contentNode = new MIRDiDesignContent();
              contentNode.setName(xmlPath[xmlPathIndex]);
              // Every leaf created in one call gets the same timestamp, taken once before the
              // loop.
              contentNode.setLastModificationTime(timestamp);
              contentNode.setNativeId(repoStructureElementINFA.getKey() + ":" + repoStructureElementINFA.getValue());
              contentNode.setNativeType(repoStructureElementINFA.getValue());
  
              containerNode.addFolderContentUniqueName(contentNode);
            }
          }
        }
      }
    }
    return dsModel;
  }

  /**
   * Splits infaRepositorySubset on ";", drops empty entries, and groups them by the text before
   * the first "/": "P1/F/m1;P1/F/m2;P2" gives {P1: [P1/F/m1, P1/F/m2], P2: [P2]}. Each group is
   * exported into the same folder, and the last wrapper result is returned, in HashMap order; a
   * subset with no entries returns null.
   */
  public String exportObjectsFiltered() throws MIRException {
    Map<String, List<String>> projectFiltersMap = new ArrayList<>(Arrays.asList(infaRepositorySubset.split(";"))).stream().filter(s -> !s.isEmpty()).collect(Collectors.groupingBy(s -> !s.contains("/") ? s : s.substring(0, s.indexOf("/"))));
    String result = null;
    File outputFolder = MIRBridgeLib.makeTempDir("mirInfaCmd_projects_subset");
    for(Entry<String, List<String>> e : projectFiltersMap.entrySet()) {
      result = InfaCmdWrapper.getInstance().exportObjectsFiltered(
          infaScriptFile, infaDomain, infaRepositoryUser, infaRepositoryPassword, e.getKey(), infaRepositoryServiceName, 
          e.getValue(), outputFolder, backupPath);
      // A null result from any project stops the loop and throws, so later projects are not
      // exported.
      if(null == result) {
        throw new MIRException("Project subset export failed for project: " + e.getKey());
      }
    }
    return result;
  }

  // helpers
  private void processMiscellaneous(String miscellaneous) {
    // Runs only once per instance; a later call keeps the first map and backup path.
    if(null != miscellaneousMap)
      return;
    miscellaneousMap = Exec.getArguments(miscellaneous);
    String backupPathStr = getMiscellaneous("-backup");
    if(!backupPathStr.isEmpty()) {
      backupPath = Paths.get(backupPathStr);
      // An existing path that is not a directory is logged but still kept as backupPath.
      if(Files.exists(backupPath)) {
        if(!Files.isDirectory(backupPath)) {
          MBI_IDR.INFO_BACKUP_PATH_IS_NOT_DIRECTORY.log(backupPathStr);
        }
      } else {
        try {
          Files.createDirectories(backupPath);
        } catch(Exception ex) {
          // If the directory can't be created, backups are turned off without any message.
          backupPath = null;
        }
      }
    }
  }
  
  /**
   * Creates the cache once, keyed by domain, user and service name, with a timeout in minutes from
   * "-cache.timeout" or 10.
   */
  private void initCache() throws MIRException {
    if(null != cache)
      return;
    long cacheTimeout = getMiscellaneous("-cache.timeout", cacheTimeoutMinutesDefault);
    cache = new CacheManager(infaDomain, infaRepositoryUser, infaRepositoryServiceName, cacheTimeout);
  }

  private void runInParallel(Iterable<Runnable> functions) {
    // Thread count comes from "-cache.threadsCount", default 12.
    int numThreads = (int)getMiscellaneous("-cache.threadsCount", 12);
    SimpleThreadPool executor = new SimpleThreadPool("Projects thread", numThreads);
    ExecutorCompletionService<Boolean> ecs = new ExecutorCompletionService<>(executor);
    List<Future<?>> tasks = new ArrayList<>();
    for(Runnable f : functions) {
      // Submission stops early once the pool has been shut down.
      if(executor.isShutdown())
        break;
      tasks.add(ecs.submit(f, true));
      // keep at most numThreads tasks pending
      if(tasks.size() > numThreads)
        try {
          tasks.remove(ecs.take());
        } catch(InterruptedException ignore) {}
    }
    if (!executor.isShutdown()) {
      executor.shutdown();
      try {
        // Waits up to 24 hours for all tasks; on timeout or interrupt, shutdownNow cancels
        // whatever is still running.
        if (!executor.awaitTermination(24, TimeUnit.HOURS))
          executor.shutdownNow();
      } catch (InterruptedException ie) {
        executor.shutdownNow();
      }
    }
  }

  /**
   * Joins the first level+1 segments with "/": ["Proj","Sub","m"] at level 1 gives "Proj/Sub".
   */
  private String createNativeId(String [] xmlPath, int level) {
    StringBuilder nativeIdBuilder = new StringBuilder();
    for(int xmlPathIndex = 0; xmlPathIndex <= level; xmlPathIndex++) {
      nativeIdBuilder.append(xmlPath[xmlPathIndex]);
      if(xmlPathIndex < level) {
        nativeIdBuilder.append("/");
      }
    }
    return nativeIdBuilder.toString();
  }
}
