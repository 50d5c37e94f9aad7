/*
 * Spring Data repository giving CRUD and paging for Reponse, keyed by Integer.
 */
package sample.data.jpa.service;

import org.springframework.data.jpa.repository.JpaRepository;

import sample.data.jpa.metier.Reponse;

public interface ReponseDao extends JpaRepository<Reponse, Integer> {
}
