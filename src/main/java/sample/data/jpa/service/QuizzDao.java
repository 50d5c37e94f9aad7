/*
 * Spring Data repository giving CRUD and paging for Quizz, keyed by Integer.
 */
package sample.data.jpa.service;

import org.springframework.data.jpa.repository.JpaRepository;

import sample.data.jpa.metier.Quizz;

public interface QuizzDao extends JpaRepository<Quizz, Integer> {
}
