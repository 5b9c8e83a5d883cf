package com.solletor.cloud;

/**
 * Exit hook of the engine: Engine.app_exit() returns what Exit() answers.
 */
public interface IEngine {
	boolean Exit();
}
