/*
 * Loads the system model once in the constructor from a JSON file, then returns that same instance
 * on every getPSSystem call.
 */
package net.norrano.model;

import java.io.File;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 系统模型服务，从一个JSON模型文件加载系统
 *
 */
public class PSSystemServiceImpl implements IPSSystemService {

	private final IPSSystem iPSSystem;

	public PSSystemServiceImpl(String strModelFile) throws Exception {
		File file = new File(strModelFile);
		// A missing path or a directory makes the constructor throw before any parsing.
		if (!file.isFile()) {
			throw new Exception(String.format("模型文件[%1$s]不存在", strModelFile));
		}
		PSSystemImpl psSystemImpl = new PSSystemImpl();
		// The cast needs the file's top-level JSON value to be an object; the system is passed as
		// its own first argument.
		psSystemImpl.init(psSystemImpl, null, (ObjectNode) new ObjectMapper().readTree(file));
		this.iPSSystem = psSystemImpl;
	}

	@Override
	public IPSSystem getPSSystem() {
		return this.iPSSystem;
	}
}
