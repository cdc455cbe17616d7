package com.tortavia;

/**
 * Progress of a conversion; the library's caller implements it and hands it to
 * Markdown2Html.setCallBack.
 */
public interface CallBack {

	// 找到一个块：已找到的块数
	void add(int count);

	// 渲染一个块：剩余的块数
	void sub(int count);

	// 分析结束
	void analysisOK();

	// 全部块渲染结束
	void end();
}
