/*
 * Exit hook for Engine that destroys the Baidu SDK and reports success.
 */
package com.baidu;

import com.solletor.cloud.IEngine;

public class EngineListener implements IEngine{

	@Override
	public boolean Exit() {
		BaiduSdk.onDestroy();
		return true;
	}

}
