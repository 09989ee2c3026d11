package MITI.bridges.Talend.Import.lineagelog.info;

import com.google.gson.annotations.SerializedName;

/**
 * Common base for all info kinds, and the info of a record of another category. The job name lets lookups check records against the job folder
 * name.
 */
public class BasicInfo {
    @SerializedName("job_name")
    String  jobName;
    
    public String getJobName()
    {
        return jobName;
    }
}
