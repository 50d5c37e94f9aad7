/*
 * JPA entity for a quiz: a database-generated integer id plus a one-to-many list of questions,
 * linked through an id_quizz column on the question side rather than a join table.
 */
package sample.data.jpa.metier;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToMany;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@NoArgsConstructor
public class Quizz implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    /**
     * No cascade is declared, so saving or deleting a quiz does not save or delete its questions.
     */
    @OneToMany
    @JoinColumn(name="id_quizz")
    private List<Question> questions = new ArrayList<>();
}
