package MITI.bridges.Talend.Import.lineagelog.info;

import com.google.gson.annotations.SerializedName;

/**
 * Common base for all info kinds. The job name lets lookups check records against the job folder
 * name.
 */
public abstract class BasicInfo {
    @SerializedName("job_name")
    String  jobName;
    
    public String getJobName()
    {
        return jobName;
    }
}
