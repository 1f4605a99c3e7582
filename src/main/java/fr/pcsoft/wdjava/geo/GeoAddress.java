package fr.pcsoft.wdjava.geo;

/**
 * Type d'une adresse géographique.
 */
public interface GeoAddress {
}
