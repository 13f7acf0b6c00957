/*
 * Checks downloaded config text by parsing it into a scratch AppConfig, and only if that succeeds
 * writes it as app_config.json for a later ConfigManager2.load or reload. setParams must run
 * before execute, and ConfigManager2.load must have supplied the Context.
 */
package unnamed;

public class ConfigSaveTask extends SimpleTask {
	
	private TaskCore.TaskResult params;
	
	@Override
	public <Params> void setParams(Params params) {
		super.setParams(params);
		
		// Throws ClassCastException unless params is a TaskCore.TaskResult.
		this.params = (TaskCore.TaskResult)params;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <TResult> TResult getResult() {
		return (TResult) super.getResult();
	}

	@Override
	public boolean execute() {
		super.execute();
		
		//这里只是为了验证下载的文件能不能正常解析
		AppConfig appConfig = new AppConfig();
		
		boolean isSuccess = ConfigParser.parseConfigJson(appConfig, this.params.getMessage());
		
		if(isSuccess) {
			TextFileUtils.writeFileText(ConfigManager2.getInstance().getContext(), 
					ConfigManager2.getInstance().getAppConfig().getFile().getPath(), 
					ConfigManager2.CONFIG_FILE_NAME, this.params.getMessage());
		}
		
		// The result reports only whether the text parsed, not whether the write succeeded, and
		// the in-memory config is not changed here.
		return isSuccess;
	}

}
