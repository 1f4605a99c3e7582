/*
 * Known device models, each given by the manufacturer and model names the system reports.
 */
package fr.pcsoft.wdjava.core.utils;

public enum DeviceModel {
	NEXUS_5("LGE", "Nexus 5");

	final String m_manufacturer;
	final String m_model;

	DeviceModel(String pManufacturer, String pModel) {
		m_manufacturer = pManufacturer;
		m_model = pModel;
	}
}
