/*
 * Single callback that takes the parsed filter entity, whose lists may be empty.
 */
package com.talvetor.talriro.consult.home.expert;

/**
 * Told the dynamic filters that came with a loaded page of experts.
 */
public interface ConsultExpertListFragment$IConsultExpertDynamicFilterListener {
	void onFilterLoaded(ConsultExpertDynamicFilterEntity filter);
}
